/*
 * Runnable that sets new consent on an UploadManager, records the bundle index and elapsed time
 * through applyConsent, runs AnalyticsLogger.check, and then logs any change in the
 * analytics-storage grant against the previous consent when the consent flag allows it.
 */
package app.billing;

import flags.AnalyticsLogger;

/**
 * Same consent update as TimestampedConsentUpdateTask, but it leaves the consent timestamp unchanged.
 */
public final class ConsentUpdateTask implements Runnable {
    public final UploadManager uploadManager;
    public final ConsentSettings consent;
    public final int currentBundleIndex;
    public final long elapsedRealtime;
    public final boolean fromApp;
    public final ConsentSettings previousConsent;

    public ConsentUpdateTask(UploadManager uploadManager, ConsentSettings consent, int currentBundleIndex, long elapsedRealtime, boolean fromApp, ConsentSettings previousConsent) {
        this.uploadManager = uploadManager;
        this.consent = consent;
        this.currentBundleIndex = currentBundleIndex;
        this.elapsedRealtime = elapsedRealtime;
        this.fromApp = fromApp;
        this.previousConsent = previousConsent;
    }

    @Override
    public final void run() {
        // setConsent runs first; applyConsent then assigns the same consent again along with the
        // bundle index and elapsed time.
        this.uploadManager.setConsent(this.consent);
        // Passes false where TimestampedConsentUpdateTask passes true; the rest of the sequence matches.
        UploadManager.applyConsent(this.uploadManager, this.consent, this.currentBundleIndex, this.elapsedRealtime, false, this.fromApp);
        AnalyticsLogger.check();
        // The change notification depends on the consent flag in config.
        if (this.uploadManager.host.config.isEnabled(null, ServiceRegistryHolder.consentFlag)) {
            // consentFlag defaults to false and no flag source is present, so config reports it
            // disabled and this call does not run.
            UploadManager.notifyConsentChanged(this.uploadManager, this.consent, this.previousConsent);
        }
    }
}
