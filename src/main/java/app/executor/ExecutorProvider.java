/*
 * Factory contract for building an ExecutorService from a thread factory and a power mode.
 */
package app.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;

public interface ExecutorProvider {

    ExecutorService createExecutor(ThreadFactory threadFactory, PowerMode powerMode);

}
