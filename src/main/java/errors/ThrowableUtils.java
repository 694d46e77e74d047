package errors;

/**
 * Utility for extracting a {@link Throwable} from a {@link ThrowableSource}.
 */
public final class ThrowableUtils {

    /**
     * Returns the {@link Throwable} supplied by the given source.
     */
    public static Throwable unwrap(final ThrowableSource errorInfo) {
        // A null source throws NullPointerException; a null Throwable is returned as is.
        return errorInfo.getThrowable();
    }
}
