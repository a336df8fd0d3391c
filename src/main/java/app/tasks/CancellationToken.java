package app.tasks;

/**
 * Handed to the Task methods that take one; they don't read it yet.
 */
public class CancellationToken {
}
