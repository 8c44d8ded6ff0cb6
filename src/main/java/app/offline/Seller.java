package app.offline;

/**
 * The seller part of the offline component, over its coordinator, for one source id.
 */
public final class Seller {
    public final CachedSupplier coordinator;
    public final int sourceId;

    public Seller(CachedSupplier coordinator, int sourceId) {
        this.coordinator = coordinator;
        this.sourceId = sourceId;
    }
}
