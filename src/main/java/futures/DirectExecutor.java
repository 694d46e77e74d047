package futures;

import java.util.concurrent.Executor;

/** Runs each task at once on the thread that hands it over. */
enum DirectExecutor implements Executor {
    INSTANCE;

    @Override
    public void execute(Runnable command) {
        command.run();
    }

    @Override
    public String toString() {
        return "MoreExecutors.directExecutor()";
    }
}
