/*
 * Keeps the two shared suppliers and the store it was built with. It reads none of them, and each
 * supplier returns the same instance every time.
 */
package app.offline;

/**
 * Joins the request part and the module of the offline component.
 */
public final class OfflineCoordinator {
    public final CachedSupplier requests;
    public final CachedSupplier module;
    public final OfflineStore store;

    public OfflineCoordinator(CachedSupplier requests, CachedSupplier module, OfflineStore store) {
        this.requests = requests;
        this.module = module;
        this.store = store;
    }
}
