package app.offline;

/**
 * Marker interface of the copied offline-signal code; it declares no members.
 */
public interface OfflineCallback {
}
