/*
 * Keeps the shared coordinator supplier and a source id. Every service built from one supplier
 * sees the same coordinator.
 */
package app.offline;

/**
 * The service part of the offline component, over its coordinator, for one source id.
 */
public final class OfflineService {
    public final CachedSupplier coordinator;
    public final int sourceId;

    public OfflineService(CachedSupplier coordinator, int sourceId) {
        this.coordinator = coordinator;
        this.sourceId = sourceId;
    }
}
