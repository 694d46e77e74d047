package futures;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

import base.MoreObjects;
import base.Preconditions;
import errors.ThrowableSource;
import errors.ThrowableUtils;

/**
 * Static utility methods pertaining to the {@link Future} interface.
 */
public final class Futures extends FuturesBase {

    /**
     * Returns the result of a future that is already done, waiting uninterruptibly.
     *
     * @throws ExecutionException if the computation threw an exception
     * @throws IllegalStateException if the future is not done
     */
    public static <V> V getDone(Future<V> future) throws ExecutionException {
        // Checking first makes a future that is not done fail at once with IllegalStateException.
        // Without it, the caller would block. After the check, get returns without waiting.
        Preconditions.checkState(future.isDone(), "Future was expected to be done: %s", future);
        return Uninterruptibles.getUninterruptibly(future);
    }

    /**
     * Registers separate success and failure callbacks to be run on {@code executor} when the
     * {@code Future}'s computation is {@linkplain Future#isDone() complete}.
     *
     * @param future The future attach the callback to.
     * @param callback The callback to invoke when {@code future} is completed.
     * @param executor The executor that runs the callback.
     */
    public static <V> void addCallback(
            ListenableFuture<V> future, FutureCallback<? super V> callback, Executor executor) {
        // A null callback fails here at registration, not later on the executor thread.
        Preconditions.checkNotNull(callback);
        // The listener gets the future itself because it reads the outcome only once the future
        // has completed.
        future.addListener(new CallbackListener<V>(future, callback), executor);
    }

    /**
     * Listener that forwards the outcome of a future to a {@link FutureCallback}.
     */
    private static final class CallbackListener<V> implements Runnable {
        final Future<V> future;
        final FutureCallback<? super V> callback;

        CallbackListener(Future<V> future, FutureCallback<? super V> callback) {
            this.future = future;
            this.callback = callback;
        }

        @Override
        public void run() {
            // Find out if the future is one of our special types.  If so, check
            // for a wrapped throwable first.
            if (future instanceof ThrowableSource) {
                // A wrapped throwable takes precedence, and get is never called when one is
                // present.
                Throwable t = ThrowableUtils.unwrap((ThrowableSource) future);
                if (t != null) {
                    callback.onFailure(t);
                    return;
                }
            }

            V value;
            try {
                value = getDone(future);
            } catch (ExecutionException e) {
                // Unwrap so the callback sees the computation's own failure. Any other throwable,
                // such as a cancellation, is passed on unchanged.
                callback.onFailure(e.getCause());
                return;
            } catch (Throwable e) {
                callback.onFailure(e);
                return;
            }
            // This is outside the try block, so an exception thrown by onSuccess is not reported
            // back through onFailure.
            callback.onSuccess(value);
        }

        @Override
        public String toString() {
            return MoreObjects.toStringHelper(this).addValue(callback).toString();
        }
    }


}
