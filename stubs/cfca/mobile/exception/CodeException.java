/*
 * Stand-in for the error type of the CFCA mobile certificate SDK (cfca.mobile.exception): every
 * failing SCAP call throws it with an error code and a message.
 */
package cfca.mobile.exception;

public class CodeException extends Exception {

    private final long code;

    public CodeException(long code, String message) {
        super(message);
        this.code = code;
    }

    public CodeException(long code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public long getCode() {
        return code;
    }
}
