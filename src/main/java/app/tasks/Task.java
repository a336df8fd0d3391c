package app.tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * Result of an asynchronous operation that completes exactly once, with a result, an error or a
 * cancellation. All state is guarded by lock. Continuations registered before completion run on
 * the completing thread inside trySet*, and the list is dropped afterwards.
 */
public class Task<TResult> {

    public static final ExecutorService backgroundExecutor = BackgroundExecutors.background();

    private static final Executor immediateExecutor = BackgroundExecutors.immediate();

    public static final Executor uiExecutor = UiThreadExecutor.uiThread();

    private final Object lock = new Object();

    private boolean completed;
    private boolean cancelled;
    private TResult result;
    private Exception error;
    private boolean errorObserved;
    private List<Continuation<TResult, Void>> continuations = new ArrayList<>();
    private UnobservedErrorNotifier unobservedErrorNotifier;

    /**
     * Shared completed tasks for a null result, {@code true}, {@code false} and cancellation.
     */
    private static Task<?> NULL_TASK = new Task<Object>(null);
    private static Task<Boolean> TRUE_TASK = new Task<Boolean>(Boolean.TRUE);
    private static Task<Boolean> FALSE_TASK = new Task<Boolean>(Boolean.FALSE);
    /**
     * Overload resolution picks the boolean constructor here because it matches without boxing, so
     * this task is cancelled rather than holding true. TRUE_TASK and FALSE_TASK pass Boolean
     * objects, so they take the result constructor.
     */
    private static Task<?> CANCELLED_TASK = new Task<Object>(true);

    /**
     * Use {@link TaskCompletionSource} to create a task.
     */
    Task() {
    }

    /**
     * Creates a task completed with the given result.
     */
    private Task(TResult result) {
        trySetResult(result);
    }

    /**
     * Creates a cancelled task, or a task completed with a {@code null} result.
     */
    private Task(boolean cancelled) {
        if (cancelled) {
            trySetCancelled();
        } else {
            trySetResult(null);
        }
    }

    /**
     * Invokes the callable on the given executor and returns a {@link Task} to represent the
     * operation.
     *
     * @param callable   The callable to invoke.
     * @param executor   The executor to use when executing the callable.
     * @param ct         Not used.
     * @param <TResult>  The type of the task result.
     * @return A task that represents the callable.
     */
    public static <TResult> Task<TResult> callOn(
            final Callable<TResult> callable, Executor executor, final CancellationToken ct) {
        // If the executor refuses the runnable, the task faults with a WrappedException instead of
        // the exception reaching the caller. A CancellationException from the callable cancels the
        // task.
        final TaskCompletionSource<TResult> tcs = new TaskCompletionSource<>();
        try {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        tcs.setResult(callable.call());
                    } catch (CancellationException e) {
                        tcs.cancel();
                    } catch (Exception e) {
                        tcs.setError(e);
                    }
                }
            });
        } catch (Exception e) {
            tcs.setError(new WrappedException(e));
        }

        return tcs.getTask();
    }

    /**
     * Runs a continuation for a task and put the result in a TaskCompletionSource.
     *
     * @param tcs          The TaskCompletionSource to store the result in.
     * @param continuation The continuation to run.
     * @param task         The task to pass to the continuation.
     * @param executor     The executor to run the continuation on.
     * @param ct           Not used.
     * @param <TContinuationResult> The type of result the continuation returns.
     * @param <TResult>    The type of result the task returns.
     */
    private static <TContinuationResult, TResult> void runContinuation(
            final TaskCompletionSource<TContinuationResult> tcs,
            final Continuation<TResult, TContinuationResult> continuation,
            final Task<TResult> task,
            Executor executor, final CancellationToken ct
    ) {
        try {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        TContinuationResult result = continuation.then(task);
                        tcs.setResult(result);
                    } catch (CancellationException e) {
                        tcs.cancel();
                    } catch (Exception e) {
                        tcs.setError(e);
                    }
                }
            });
        } catch (Exception e) {
            tcs.setError(new WrappedException(e));
        }
    }

    /**
     * Creates a faulted task with the given error.
     */
    public static <TResult> Task<TResult> forError(Exception error) {
        TaskCompletionSource<TResult> tcs = new TaskCompletionSource<>();
        tcs.setError(error);
        return tcs.getTask();
    }

    /**
     * Creates a completed task with the given value.
     */
    public static <TResult> Task<TResult> forResult(TResult value) {
        // Null and Boolean results share singletons, so calling forResult(true) twice returns the
        // same instance.
        if (value == null) {
            return (Task<TResult>) NULL_TASK;
        }

        if (value instanceof Boolean) {
            return ((Boolean) value) ? (Task<TResult>) TRUE_TASK : (Task<TResult>) FALSE_TASK;
        }

        TaskCompletionSource<TResult> tcs = new TaskCompletionSource<>();
        tcs.setResult(value);
        return tcs.getTask();
    }

    /**
     * Runs the stored continuations and then drops them.
     */
    private void runContinuations() {
        // Runs under lock, so continuations see the final state and none can be added meanwhile. A
        // checked exception is wrapped in a RuntimeException and leaves through the trySet*
        // caller.
        synchronized (lock) {
            for (Continuation<TResult, Void> continuation : continuations) {
                try {
                    continuation.then(this);
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
            // A null list means the task has completed. continueWith checks completed under the
            // same lock, so it never adds to this list.
            continuations = null;
        }
    }

    /**
     * Runs a continuation when a task completes successfully, faults or is cancelled.
     *
     * @param continuation The continuation to run when the task completes successfully, faults or is
     *                     cancelled.
     * @param <TContinuationResult>           The return type of the continuation.
     * @return A task that represents the chained continuation.
     */

    public <TContinuationResult> Task<TContinuationResult> continueWith(
            Continuation<TResult, TContinuationResult> continuation,
            Executor executor,
            final CancellationToken ct
    ) {
        boolean completed;
        final TaskCompletionSource<TContinuationResult> tcs = new TaskCompletionSource<>();
        synchronized (lock) {
            // Checking and adding under one lock ensures the task cannot complete between the two
            // steps, which would leave the continuation never run.
            completed = this.isCompleted();
            if (!completed) {
                this.continuations.add(new Continuation<TResult, Void>() {
                    @Override
                    public Void then(Task<TResult> task) {
                        Task.runContinuation(tcs, continuation, task, executor, null);
                        return null;
                    }
                });
            }
        }

        if (completed) {
            // The task already completed, so the continuation is dispatched directly.
            runContinuation(tcs, continuation, this, executor, ct);
        }

        return tcs.getTask();
    }

    public <TContinuationResult> Task<TContinuationResult> continueWith(
            Continuation<TResult, TContinuationResult> continuation
    ) {
        // Uses immediateExecutor and no cancellation token.
        return this.continueWith(continuation, immediateExecutor, null);
    }

    /**
     * Gets the error for the task. If the error is not {@code null}, then it has been observed.
     */
    public Exception getError() {
        synchronized (lock) {
            // Reading a non-null error counts as observing it and disarms the notifier, so nothing
            // is reported. isFaulted goes through here as well.
            if (error != null) {
                errorObserved = true;
                if (unobservedErrorNotifier != null) {
                    unobservedErrorNotifier.disarm();
                    unobservedErrorNotifier = null;
                }
            }
            return error;
        }
    }

    /**
     * Gets the result of a successful task.
     */
    public TResult getResult() {
        synchronized (lock) {
            return result;
        }
    }

    /**
     * Returns {@code true} if the task has been cancelled; otherwise, {@code false}.
     */
    public boolean isCancelled() {
        synchronized (lock) {
            return cancelled;
        }
    }

    /**
     * Returns {@code true} if the task has completed, faulted or been cancelled; otherwise,
     * {@code false}.
     */
    public boolean isCompleted() {
        synchronized (lock) {
            return completed;
        }
    }

    /**
     * Returns {@code true} if the task has faulted; otherwise, {@code false}.
     */
    public boolean isFaulted() {
        synchronized (lock) {
            return getError() != null;
        }
    }

    boolean trySetCancelled() {
        synchronized (lock) {
            // A task completes once; later attempts return false and leave the state unchanged.
            if (completed) {
                return false;
            }
            completed = true;
            cancelled = true;
            // Wakes any thread waiting on lock.
            lock.notifyAll();
            runContinuations();
            return true;
        }
    }

    boolean trySetError(Exception error) {
        synchronized (lock) {
            if (completed) {
                return false;
            }
            completed = true;
            this.error = error;
            // Reset before the continuations run, so any continuation that reads the error marks
            // it observed. A notifier is attached only when none did and a handler is set.
            errorObserved = false;
            lock.notifyAll();
            runContinuations();
            if (!errorObserved && getUnobservedExceptionHandler() != null) {
                unobservedErrorNotifier = new UnobservedErrorNotifier(this);
            }
            return true;
        }
    }

    boolean trySetResult(TResult result) {
        synchronized (lock) {
            if (completed) {
                return false;
            }
            completed = true;
            this.result = result;
            lock.notifyAll();
            runContinuations();
            return true;
        }
    }

    /**
     * Invokes the callable and returns a {@link Task} to represent the operation.
     *
     * @param callable  The callable to invoke.
     * @param executor  The executor to use when executing the callable.
     * @param <TResult> The type of the task result.
     * @return A task that will be completed after executing the callable.
     */
    public static <TResult> Task<TResult> call(Callable<TResult> callable, Executor executor) {
        return callOn(callable, executor, null);
    }

    /**
     * Returns the global exception handler.
     *
     * @return The global exception handler.
     * @see UnobservedExceptionHandler
     */
    public static UnobservedExceptionHandler getUnobservedExceptionHandler() {
        return unobservedExceptionHandler;
    }

    /**
     * Sets the global exception handler, or removes it with {@code null}.
     *
     * @see UnobservedExceptionHandler
     */
    public static void setUnobservedExceptionHandler(UnobservedExceptionHandler eh) {
        unobservedExceptionHandler = eh;
    }

    /**
     * Handlers of this interface can be set as the global unobserved exception handlers, which are
     * called whenever a {@link Task} is garbage-collected with an unobserved exception.
     *
     * @see Task#getUnobservedExceptionHandler()
     * @see UnobservedException
     */
    public interface UnobservedExceptionHandler {

        /**
         * Method that will be called every time a {@link Task Task&lt;TResult&gt;} contains an
         * unobserved exception at the moment the Task is garbage-collected.
         *
         * @param t The task that has an unobserved exception.
         * @param e The UnobservedException that wraps the actual exception thrown.
         */
        void onUnobservedException(Task<?> t, UnobservedException e);
    }

    private static volatile UnobservedExceptionHandler unobservedExceptionHandler;
}
