/*
 * Pairs the store with a part id; the id is stored as given, with no range check.
 */
package app.offline;

/**
 * One part of the offline component's store, picked by its id.
 */
public final class StoreProvider {
    public final OfflineStore store;
    public final int partId;

    public StoreProvider(OfflineStore store, int partId) {
        this.store = store;
        this.partId = partId;
    }
}
