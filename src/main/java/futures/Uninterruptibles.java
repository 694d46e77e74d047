package futures;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Blocking helpers that keep waiting when the current thread is interrupted and
 * restore the interrupt status once the wait has finished.
 */
public final class Uninterruptibles {

    /**
     * Invokes {@code future.}{@link Future#get() get()} uninterruptibly.
     *
     * @return the result of the computation.
     * @throws CancellationException if the computation was cancelled.
     * @throws ExecutionException if the computation threw an exception.
     */
    public static <V> V getUninterruptibly(Future<V> future) throws ExecutionException {
        boolean interrupted = false;
        try {
            // After an interrupt, get is retried, so the wait ends only with a result or an
            // exception. The interrupt is remembered in the flag.
            while (true) {
                try {
                    return future.get();
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
        } finally {
            // The interrupt status is restored only after the wait, so callers still see it
            // without it having cut the wait short.
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
