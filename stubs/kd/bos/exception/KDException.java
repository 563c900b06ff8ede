/*
 * Stand-in for the host platform's exception: an error code and its arguments.
 */
package kd.bos.exception;

public class KDException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public KDException(ErrorCode errorCode, Object... args) {
        super(errorCode.getCode() + ": " + String.format(errorCode.getMessage(), args.length == 0 ? "" : args[0]),
                args.length > 0 && args[0] instanceof Throwable ? (Throwable) args[0] : null);
    }
}
