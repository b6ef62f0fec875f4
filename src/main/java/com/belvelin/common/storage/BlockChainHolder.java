/*
 * Holds one block chain property value in a process-wide static field.
 */
package com.belvelin.common.storage;

import com.belvelin.common.vo.BlockChainPropertyVO;

public class BlockChainHolder {

    public static BlockChainPropertyVO blockChainProperty;
}
