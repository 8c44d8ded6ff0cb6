/*
 * Immutable holder whose get returns the value at once and never blocks, since the work is already
 * done.
 */
package app.offline;

/**
 * The result of a piece of work that has finished with a value.
 */
public final class ListenableResult {
    public final Object value;

    public ListenableResult(Object value) {
        this.value = value;
    }

    public Object get() {
        return this.value;
    }
}
