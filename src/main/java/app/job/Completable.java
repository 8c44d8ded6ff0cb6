package app.job;

/**
 * Marks a handler that a job runs once, when it completes.
 */
public interface Completable {
}
