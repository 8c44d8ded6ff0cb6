/*
 * Keeps one object fixed at construction. get never creates or recomputes anything, and returns
 * null if built with null.
 */
package app.offline;

/**
 * Hands out the one instance it was made with, each time it is asked.
 */
public final class CachedSupplier {
    private final Object instance;

    public CachedSupplier(Object instance) {
        this.instance = instance;
    }

    public Object get() {
        return this.instance;
    }
}
