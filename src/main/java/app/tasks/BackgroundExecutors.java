package app.tasks;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The executors that tasks run on off the main thread.
 */
final class BackgroundExecutors {

    private BackgroundExecutors() {
    }

    /**
     * A pool that starts threads as work arrives and lets idle ones go.
     */
    static ExecutorService background() {
        // Each call builds a separate pool with no limit on its thread count.
        return Executors.newCachedThreadPool();
    }

    /**
     * Runs each runnable at once on the calling thread.
     */
    static Executor immediate() {
        // Work runs inline on whichever thread calls execute, so it must be short.
        return Runnable::run;
    }
}
