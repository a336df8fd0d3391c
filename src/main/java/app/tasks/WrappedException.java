package app.tasks;

/**
 * Carries a checked exception, such as an executor refusing a task, where only unchecked ones may
 * go.
 */
public class WrappedException extends RuntimeException {
    public WrappedException(Exception cause) {
        // getCause() returns the original exception; the task's error is this wrapper.
        super(cause);
    }
}
