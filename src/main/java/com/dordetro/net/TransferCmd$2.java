package com.dordetro.net;

import org.web3j.a.a.c;
import org.web3j.a.g;

class TransferCmd$2 extends g<c> {
    /**
     * The TransferCmd argument is accepted but neither stored nor used.
     */
    TransferCmd$2(TransferCmd cmd) {
    }
}
