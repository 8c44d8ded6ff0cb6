/*
 * Keeps the consent state used for uploads: the current settings, a wall-clock timestamp, and the
 * bundle index and elapsed-realtime from the last applyConsent. The static helpers take the
 * manager as an argument and read or change its fields directly.
 */
package app.billing;

/**
 * Holds the consent in force for uploads, with the time and bundle it came with.
 */
public final class UploadManager {
    public final MeasurementRuntime host;
    /**
     * Starts as the bare "G1" consent, so until an update arrives every type reads as granted.
     */
    public ConsentSettings consent = ConsentSettings.fromString(null);
    public long consentTimestamp;
    public int consentBundleIndex;
    public long consentElapsedRealtime;

    public UploadManager(MeasurementRuntime host) {
        this.host = host;
    }

    public void setConsent(ConsentSettings consent) {
        this.consent = consent;
    }

    public void setConsentTimestamp(long timestamp, boolean fromStorage) {
        // fromStorage has no effect on what is stored.
        this.consentTimestamp = timestamp;
    }

    /** Records which bundle carried the consent and when it was applied. */
    public static void applyConsent(UploadManager manager, ConsentSettings consent, int bundleIndex, long elapsedRealtime,
            boolean timestampSet, boolean fromApp) {
        // timestampSet and fromApp have no effect on what is recorded.
        manager.consent = consent;
        manager.consentBundleIndex = bundleIndex;
        manager.consentElapsedRealtime = elapsedRealtime;
    }

    /** Logs a change of the analytics storage grant. */
    public static void notifyConsentChanged(UploadManager manager, ConsentSettings consent, ConsentSettings previous) {
        boolean granted = consent.isGranted(ConsentType.ANALYTICS_STORAGE);
        // Only a flip in the analytics grant is logged, e.g. "G1-0" to "G1-1" logs true, while a
        // change in AD_STORAGE alone logs nothing.
        if (granted != previous.isGranted(ConsentType.ANALYTICS_STORAGE)) {
            manager.host.getLogger().infoLog.log("Analytics storage consent changed", granted);
        }
    }
}
