/*
 * Holds the dependencies given at construction. Every part built from this store reaches the
 * context through this one object.
 */
package app.offline;

/**
 * The store of the offline component: the dependencies its parts are made from.
 */
public final class OfflineStore {
    public final OfflineDependencies dependencies;

    public OfflineStore(OfflineDependencies dependencies) {
        this.dependencies = dependencies;
    }
}
