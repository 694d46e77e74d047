/*
 * Supplies a shared ExecutorProvider whose default builds fixed-size thread pools with an
 * unbounded work queue; provider is volatile, so reads from any thread see its latest value.
 */
package app.executor;

import androidx.annotation.NonNull;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExecutorHolder {

    private static final ExecutorProvider DEFAULT_PROVIDER = new DefaultExecutorProvider();
    private static volatile ExecutorProvider provider = DEFAULT_PROVIDER;

    public static ExecutorProvider getProvider() {
        return provider;
    }

    private static class DefaultExecutorProvider implements ExecutorProvider {

        @NonNull
        @Override
        public ExecutorService createExecutor(ThreadFactory threadFactory, PowerMode powerMode) {
            // powerMode is accepted but ignored; every executor from this provider is a one-thread
            // pool.
            return createPool(1, threadFactory, powerMode);
        }

        @NonNull
        public ExecutorService createPool(int poolSize, ThreadFactory threadFactory, PowerMode powerMode) {
            // Equal core and maximum sizes keep the thread count at poolSize; because core timeout
            // is allowed, idle threads exit after 60 seconds and are recreated on demand.
            ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(poolSize, poolSize,
                    60L, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<>(), threadFactory);
            threadPoolExecutor.allowCoreThreadTimeOut(true);
            // The wrapper exposes only ExecutorService methods, so callers cannot cast back and
            // resize the pool.
            return Executors.unconfigurableExecutorService(threadPoolExecutor);
        }
    }

}
