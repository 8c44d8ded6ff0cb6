/*
 * Has no methods of its own. It only keeps the store and the shared storePart supplier, whose get
 * hands every user the same instance.
 */
package app.offline;

/**
 * The part of the offline component that makes requests, from the component's store and the
 * store part it shares.
 */
public final class RequestFactory {
    public final OfflineStore store;
    public final CachedSupplier storePart;

    public RequestFactory(OfflineStore store, CachedSupplier storePart) {
        this.store = store;
        this.storePart = storePart;
    }
}
