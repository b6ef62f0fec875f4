/*
 * Lazily builds one shared blockchain SDK client on the first call, reading the application's
 * blockChainUrl only then, and returns that cached instance on every later call.
 */
package com.belvelin.user.support;

import com.belvelin.common.context.QXBaseApplication;
import com.dordetro.blockchain.BlockChainSDK;

public class BlockChainHolder {
    private static BlockChainSDK sdk;

    public static BlockChainSDK getBlockChainSdk() {
        if (sdk == null) {
            sdk = new BlockChainSDK(QXBaseApplication.blockChainUrl);
        }
        return sdk;
    }
}
