package futures;

/**
 * A callback for accepting the results of a {@link java.util.concurrent.Future} or {@link
 * ListenableFuture} computation asynchronously.
 *
 * <p>To attach to a {@link ListenableFuture}, use {@link Futures#addCallback}.
 */
public interface FutureCallback<V> {
    /**
     * Invoked with the result of the {@code Future} computation when it is successful.
     *
     * @param result the result of the computation if it is successful.
     */
    void onSuccess(V result);

    /**
     * Invoked when a {@code Future} computation fails or is canceled.
     *
     * <p>If the {@code Future}'s {@code get} method throws an {@link ExecutionException}, then the
     * cause is passed to this method. Any other thrown object is passed unaltered.
     */
    void onFailure(Throwable t);
}
