package app.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Runs each runnable on the main thread, after what the main looper already holds.
 */
final class UiThreadExecutor implements Executor {

    private UiThreadExecutor() {
    }

    static Executor uiThread() {
        return new UiThreadExecutor();
    }

    @Override
    public void execute(Runnable command) {
        // post always queues, even when called from the main thread, so command never runs inline.
        new Handler(Looper.getMainLooper()).post(command);
    }
}
