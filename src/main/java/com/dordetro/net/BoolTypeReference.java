package com.dordetro.net;

import org.web3j.abi.TypeReference;
import org.web3j.abi.datatypes.Bool;

class BoolTypeReference extends TypeReference<Bool> {
    /**
     * The TransferCmd argument is accepted but neither stored nor used.
     */
    BoolTypeReference(TransferCmd cmd) {
    }
}
