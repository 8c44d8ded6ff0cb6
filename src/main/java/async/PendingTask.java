/*
 * Paired with TaskTransform, which turns a finished task into the next step's input.
 */
package async;

/**
 * A piece of work whose value is read once it has finished.
 */
public interface PendingTask {
    Object getValue();
}
