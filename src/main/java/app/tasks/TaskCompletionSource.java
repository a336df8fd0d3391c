package app.tasks;

/**
 * Producer side of a Task and the way code outside the package completes one. The set methods
 * throw IllegalStateException if the task already finished; the try variants return false instead,
 * which suits several racing completers.
 */
public class TaskCompletionSource<TResult> {
    private final Task<TResult> task;

    public TaskCompletionSource() {
        // Uses the package-private constructor, so the task stays pending until one of the set
        // methods runs.
        task = new Task<>();
    }

    /**
     * Sets this TaskCompletionSource's Task to the Cancelled state.
     */
    public void cancel() {
        if (!trySetCancelled()) {
            throw new IllegalStateException("Cannot cancel a completed task.");
        }
    }

    /**
     * Sets this TaskCompletionSource's Task to the Faulted state.
     */

    public void setError(Exception error) {
        if (!trySetError(error)) {
            throw new IllegalStateException("Cannot set the error on a completed task.");
        }
    }

    /**
     * Sets this TaskCompletionSource's Task to the Completed state.
     */

    public void setResult(TResult result) {
        if (!trySetResult(result)) {
            throw new IllegalStateException("Cannot set the result of a completed task.");
        }
    }

    public Task<TResult> getTask() {
        return task;
    }

    /**
     * Attempts to set the underlying Task to the Cancelled state.
     *
     * @return {@code true} if the operation was successful. Returns {@code false} if the task has
     * already been set as completed, cancelled, or error.
     */
    public boolean trySetCancelled() {
        return task.trySetCancelled();
    }

    /**
     * Attempts to set the underlying Task to the Faulted state.
     *
     * @return {@code true} if the operation was successful. Returns {@code false} if the task has
     * already been set as completed, cancelled, or error.
     */

    public boolean trySetError(Exception error) {
        return task.trySetError(error);
    }

    /**
     * Attempts to set the underlying Task to the Completed state.
     *
     * @return {@code true} if the operation was successful. Returns {@code false} if the task has
     * already been set as completed, cancelled, or error.
     */

    public boolean trySetResult(TResult result) {
        return task.trySetResult(result);
    }
}
