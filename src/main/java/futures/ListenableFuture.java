/*
 * Future that can also run a listener on a given executor; Futures.addCallback relies on this to
 * deliver results to a FutureCallback.
 */
package futures;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public interface ListenableFuture<V> extends Future<V> {
    public void addListener(Runnable listener, Executor executor);

}
