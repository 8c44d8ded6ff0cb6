/*
 * memoize returns an existing CachedSupplier unchanged, so wrapping twice does not nest. Anything
 * else, null included, gets a new CachedSupplier.
 */
package app.offline;

/**
 * Wraps a component's part so that every user of it shares the same instance.
 */
public final class Memoizer {
    private Memoizer() {
    }

    public static CachedSupplier memoize(Object instance) {
        return instance instanceof CachedSupplier ? (CachedSupplier) instance : new CachedSupplier(instance);
    }
}
