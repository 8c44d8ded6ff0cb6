/*
 * Immutable: success is fixed at construction and cannot change afterwards.
 */
package app.request;

/**
 * The answer to a ResultRequest; success is false for the default answer.
 */
public final class RequestResult {
    public final boolean success;

    public RequestResult(boolean success) {
        this.success = success;
    }
}
