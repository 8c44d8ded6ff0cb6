/*
 * Runnable that applies a consent change to an UploadManager in a fixed order: store the consent,
 * store its wall-clock timestamp, record the bundle index and elapsed time, run
 * AnalyticsLogger.check, then log any change in the analytics-storage grant against the previous
 * consent when the consent flag allows it.
 */
package app.billing;

import flags.AnalyticsLogger;

/**
 * Applies a consent change and also records its timestamp; ConsentUpdateTask is the variant
 * without the timestamp.
 */
public final class TimestampedConsentUpdateTask implements Runnable {
    public final UploadManager uploadManager;
    public final ConsentSettings consent;
    public final long currentTimeMillis;
    public final int currentBundleIndex;
    public final long elapsedRealtime;
    public final boolean fromApp;
    public final ConsentSettings previousConsent;

    public TimestampedConsentUpdateTask(UploadManager uploadManager, ConsentSettings consent, long currentTimeMillis, int currentBundleIndex, long elapsedRealtime, boolean fromApp, ConsentSettings previousConsent) {
        this.uploadManager = uploadManager;
        this.consent = consent;
        this.currentTimeMillis = currentTimeMillis;
        this.currentBundleIndex = currentBundleIndex;
        this.elapsedRealtime = elapsedRealtime;
        this.fromApp = fromApp;
        this.previousConsent = previousConsent;
    }

    @Override
    public final void run() {
        // Consent and its timestamp are stored before applyConsent runs. applyConsent receives
        // true here, where ConsentUpdateTask passes false.
        this.uploadManager.setConsent(this.consent);
        // false marks the timestamp as not coming from storage, and setConsentTimestamp stores the
        // time the same way in either case.
        this.uploadManager.setConsentTimestamp(this.currentTimeMillis, false);
        // applyConsent assigns consent again, so the manager ends up holding the same object that
        // setConsent stored.
        UploadManager.applyConsent(this.uploadManager, this.consent, this.currentBundleIndex, this.elapsedRealtime, true, this.fromApp);
        AnalyticsLogger.check();
        // Listeners hear of the change only while the consent flag is enabled in config.
        if (this.uploadManager.host.config.isEnabled(null, ServiceRegistryHolder.consentFlag)) {
            // consentFlag defaults to false and no flag source overrides it, so config reports it
            // disabled and this call does not run.
            UploadManager.notifyConsentChanged(this.uploadManager, this.consent, this.previousConsent);
        }
    }
}
