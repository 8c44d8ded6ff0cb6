package app.offline;

/**
 * Marker interface of the offline-signal code; it declares no members.
 */
public interface OfflineCallback {
}
