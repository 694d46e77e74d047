package core;

/** Base of the checked exceptions of the API clients (exceptions/*). */
public class BaseException extends Exception {
    public BaseException(String message) {
        super(message);
    }

    public BaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
