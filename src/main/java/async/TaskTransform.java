/*
 * Takes a PendingTask and returns a plain Object for the following step.
 */
package async;

/**
 * Turns a finished task into the value the next step works with.
 */
public interface TaskTransform {
    Object apply(PendingTask task);
}
