package app.tasks;

/**
 * Work that runs after a task completes, given that task.
 *
 * @param <TResult>             The type of the completed task's result.
 * @param <TContinuationResult> The type of this continuation's own result.
 */
public interface Continuation<TResult, TContinuationResult> {
    /**
     * Called only once task has completed, whether it was added before or after completion.
     */
    TContinuationResult then(Task<TResult> task) throws Exception;
}
