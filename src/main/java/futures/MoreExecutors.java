package futures;

import java.util.concurrent.Executor;

/**
 * Factory methods for {@link java.util.concurrent.Executor}.
 */
public final class MoreExecutors {

    /**
     * Every call returns the same shared DirectExecutor.INSTANCE.
     */
    public static Executor directExecutor() {
        return DirectExecutor.INSTANCE;
    }

}
