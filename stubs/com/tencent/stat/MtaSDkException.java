/*
 * Stand-in for the Tencent MTA analytics SDK exception com.tencent.stat.MtaSDkException, thrown when
 * the SDK cannot start.
 */
package com.tencent.stat;

public class MtaSDkException extends Exception {

    public MtaSDkException(String message) {
        super(message);
    }
}
