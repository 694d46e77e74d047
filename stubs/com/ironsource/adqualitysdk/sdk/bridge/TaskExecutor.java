// Stand-in for ironSource Ad Quality SDK internals (ironSource, not served), as the kept bridge fragments name them:
// runs the SDK's background tasks on one worker thread.
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class TaskExecutor {
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    static void execute(Runnable task) {
        executor.execute(task);
    }
}
