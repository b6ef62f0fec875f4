/*
 * Groups integer constants into nested interfaces for operation status, result status, operation
 * result and transfer mode codes.
 */
package com.belvelin.user.support;

public interface AppCodes {
    interface OperationStatus {
        int typeZero = 0;
        int typeOne = 1;
        int typeTwo = 2;
    }

    interface ResultCodes {
        int statusActive = 1;
        int statusInactive = 2;
    }

    interface OperationResult{
        int RESULT_SUCCESS = 1;
        /**
         * Failure is -1, so it never collides with the success value 1.
         */
        int RESULT_FAIL = -1;
    }

    interface TransferCodes{
        int TRANSFER = 1;
        int modeSecond = 2;
        int modeThird  = 3;
        int modeFourth = 4;
    }
}
