/*
 * Tests of Task and TaskCompletionSource: which thread each executor runs work on, continuations
 * added before and after completion, faults and cancellation from call, single completion, and the
 * reporting of unread errors. tearDown clears the static unobserved-exception handler so that no
 * other test's tasks reach it.
 */
package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Looper;

import com.telrozo.rere.TestSupport;

import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskTest {

    @After
    public void tearDown() {
        Task.setUnobservedExceptionHandler(null);
    }

    @Test
    public void runsOnTheBackgroundImmediateAndUiExecutorsInAChain() throws Exception {
        CountDownLatch chained = new CountDownLatch(1);
        // The latch holds the background task until both continuations are attached, so they chain
        // onto an unfinished task.
        Task<Thread> background = Task.call(() -> {
            chained.await();
            return Thread.currentThread();
        }, Task.backgroundExecutor);
        // No executor is given, and the continuation sees the background thread as its own, so it
        // ran on the thread that completed the task.
        Task<Boolean> immediate = background.continueWith(task -> task.getResult() == Thread.currentThread());
        Task<Thread> ui = immediate.continueWith(task -> Thread.currentThread(), Task.uiExecutor, null);
        chained.countDown();
        // waitFor idles the main looper, where the UI executor posts, so the last continuation can
        // run.
        TestSupport.waitFor(ui::isCompleted);
        assertNotSame(Looper.getMainLooper().getThread(), background.getResult());
        assertTrue(immediate.getResult());
        assertSame(Looper.getMainLooper().getThread(), ui.getResult());
    }

    @Test
    public void continuationsRunWhetherAddedBeforeOrAfterCompletion() {
        TaskCompletionSource<Integer> source = new TaskCompletionSource<>();
        Task<Integer> before = source.getTask().continueWith(task -> task.getResult() + 1);
        assertFalse(before.isCompleted());
        source.setResult(1);
        assertEquals(Integer.valueOf(2), before.getResult());
        assertEquals(Integer.valueOf(3), source.getTask().continueWith(task -> task.getResult() + 2).getResult());
        // forResult(true) returns the same task each time, while true and false give different
        // tasks.
        assertSame(Task.forResult(true), Task.forResult(true));
        assertNotSame(Task.forResult(true), Task.forResult(false));
    }

    @Test
    public void aRefusedExecutorFaultsTheTaskAndACancellationCancelsIt() {
        // The executor throws instead of running the command, and call turns that into a faulted
        // task whose WrappedException carries the executor's error.
        Task<Object> refused = Task.call(() -> 1, command -> {
            throw new IllegalStateException("full");
        });
        assertTrue(refused.getError() instanceof WrappedException);
        assertEquals("full", refused.getError().getCause().getMessage());

        Task<Object> cancelled = Task.call(() -> {
            throw new CancellationException();
        }, command -> command.run());
        assertTrue(cancelled.isCancelled());
        assertFalse(cancelled.isFaulted());
    }

    @Test
    public void aTaskCompletesOnce() {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        source.setResult("first");
        // Once the source has completed, both try methods return false, setResult throws
        // IllegalStateException, and the first result stays.
        assertFalse(source.trySetResult("second"));
        assertFalse(source.trySetError(new Exception()));
        try {
            source.setResult("second");
            fail();
        } catch (IllegalStateException expected) {
            assertEquals("first", source.getTask().getResult());
        }
    }

    @Test
    public void anErrorThatNobodyReadsReachesTheHandlerAndAReadOneIsNotReported() throws Exception {
        AtomicReference<Throwable> reported = new AtomicReference<>();
        Task.setUnobservedExceptionHandler((task, e) -> reported.set(e.getCause()));
        Exception read = new Exception("read");
        // Reading the error through getError in a continuation marks it as observed. The lost task
        // is never read, so only its error reaches the handler, as the cause.
        Task.forError(read).continueWith(task -> task.getError());
        Exception lost = new Exception("lost");
        Task.forError(lost);
        // The report comes when the task is collected, so the loop forces garbage collection and
        // finalization, for up to 100 rounds of 10 ms, until something is reported.
        for (int i = 0; i < 100 && reported.get() == null; i++) {
            System.gc();
            System.runFinalization();
            Thread.sleep(10);
        }
        assertSame(lost, reported.get());
    }
}
