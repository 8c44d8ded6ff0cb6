/*
 * Guards store access with two checks: ensureReady throws until ready is set to true, and
 * requireInitialized throws when given a null store.
 */
package app.billing;

/**
 * Owns the local store; it must be ready before the store is used.
 */
public final class MeasurementManager {
    public LocalStore store;
    public boolean ready;

    public void ensureReady() {
        if (!this.ready) {
            throw new IllegalStateException("UploadController is not initialized");
        }
    }

    public static void requireInitialized(LocalStore store) {
        if (store == null) {
            throw new IllegalStateException("Upload Component not created");
        }
    }
}
