/*
 * Stand-in backend for local runs and tests: an error answer, sent as HTTP status + {code, message}.
 */
package standin;

public class ApiException extends RuntimeException {

    public final int status;
    public final int code;

    public ApiException(int status, int code, String message) {
        super(message);
        this.status = status;
        this.code = code;
    }

    /** A refused request (HTTP 400) with the backend's error code. */
    public static ApiException bad(int code, String message) {
        return new ApiException(400, code, message);
    }
}
