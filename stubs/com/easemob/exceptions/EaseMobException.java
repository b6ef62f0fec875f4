/*
 * Stand-in for the Easemob (环信) IM SDK 2.x exception com.easemob.exceptions.EaseMobException.
 */
package com.easemob.exceptions;

public class EaseMobException extends Exception {

    public EaseMobException(String message) {
        super(message);
    }
}
