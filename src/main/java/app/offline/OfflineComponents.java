/*
 * Creates one OfflineStore from the dependencies, then builds a chain of suppliers, each wrapped
 * by Memoizer.memoize, where later factories receive the store and earlier suppliers; the last
 * supplier becomes the exposed service.
 */
package app.offline;

public final class OfflineComponents {

    public final CachedSupplier service;
    public final OfflineStore store;

    public OfflineComponents(OfflineDependencies dependencies) {
        this.store = new OfflineStore(dependencies);
        CachedSupplier cached = Memoizer.memoize(new StoreProvider(this.store, 0));
        CachedSupplier cached2 = Memoizer.memoize(new RequestFactory(this.store, cached));
        CachedSupplier cached3 = Memoizer.memoize(new ModuleFactory(this.store, 9));
        CachedSupplier cached4 = Memoizer.memoize(new OfflineCoordinator(cached2, cached3, this.store));
        this.service = Memoizer.memoize(new OfflineService(cached4, 9));
    }
}
