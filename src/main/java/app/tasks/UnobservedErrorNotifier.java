package app.tasks;

/**
 * Used to detect errors that are thrown from {@link Task}s that nobody ever observes.
 */
class UnobservedErrorNotifier {

    private Task<?> task;

    /**
     * Creates a new UnobservedErrorNotifier.
     */
    public UnobservedErrorNotifier(Task<?> task) {
        this.task = task;
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            Task<?> localTask = task;
            if (localTask != null) {
                Task.UnobservedExceptionHandler eh = Task.getUnobservedExceptionHandler();
                if (eh != null) {
                    eh.onUnobservedException(localTask, new UnobservedException(localTask.getError()));
                }
            }
        } finally {
            super.finalize();
        }
    }

    /**
     * Destroys the notifier, so that the error is not reported.
     */
    public void disarm() {
        // With the reference cleared, finalize reports nothing.
        task = null;
    }

}
