/*
 * Runs tasks on a shared, lazily created pool; shutdown drops that pool so the next execute
 * creates a new one.
 */
package core.clean.app.util.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs work off the main thread. */
public final class BackgroundExecutor {

    private static ExecutorService executor;

    private BackgroundExecutor() {
    }

    public static synchronized void execute(Runnable task) {
        if (executor == null) {
            // The cached pool starts threads as needed and reuses idle ones.
            executor = Executors.newCachedThreadPool();
        }
        executor.execute(task);
    }

    public static synchronized void shutdown() {
        if (executor != null) {
            // Already submitted tasks still finish; only new submissions go to the next pool.
            executor.shutdown();
            executor = null;
        }
    }
}
