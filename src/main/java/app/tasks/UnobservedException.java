package app.tasks;

/**
 * Handed to the unobserved exception handler; its cause is the error that nobody read.
 */
public class UnobservedException extends IllegalStateException {
    /**
     * Only this package creates these; handlers read the lost error from getCause().
     */
    UnobservedException(Throwable cause) {
        super(cause);
    }
}
