package errors;

/**
 * Hands the underlying {@link Throwable} to a consumer.
 */
public abstract class ThrowableSource {

    protected ThrowableSource() {
    }

    /**
     * Implementations decide what is returned; unwrap hands it on unchanged.
     */
    protected abstract Throwable getThrowable();
}
