/*
 * Static factory whose forResult wraps the value in a ListenableResult at once, running nothing
 * asynchronously.
 */
package app.offline;

/**
 * Makes results of work.
 */
public final class Futures {
    private Futures() {
    }

    /** A result that has already finished with value. */
    public static ListenableResult forResult(Object value) {
        return new ListenableResult(value);
    }
}
