package app.billing;

import flags.AnalyticsLogger;

/**
 * Same consent update as DeferredUploadTaskA, but it leaves the consent timestamp unchanged.
 */
public final class DeferredUploadTaskB implements Runnable {
    public final UploadManager uploadManager;
    public final ConsentSettings consent;
    public final int currentBundleIndex;
    public final long elapsedRealtime;
    public final boolean fromApp;
    public final ConsentSettings previousConsent;

    public DeferredUploadTaskB(UploadManager uploadManager, ConsentSettings consent, int currentBundleIndex, long elapsedRealtime, boolean fromApp, ConsentSettings previousConsent) {
        this.uploadManager = uploadManager;
        this.consent = consent;
        this.currentBundleIndex = currentBundleIndex;
        this.elapsedRealtime = elapsedRealtime;
        this.fromApp = fromApp;
        this.previousConsent = previousConsent;
    }

    @Override
    public final void run() {
        this.uploadManager.setConsent(this.consent);
        // Passes false where DeferredUploadTaskA passes true; the rest of the sequence matches.
        UploadManager.applyConsent(this.uploadManager, this.consent, this.currentBundleIndex, this.elapsedRealtime, false, this.fromApp);
        AnalyticsLogger.check();
        // The change notification depends on the consent flag in config.
        if (this.uploadManager.host.config.isEnabled(null, ServiceRegistryHolder.consentFlag)) {
            UploadManager.notifyConsentChanged(this.uploadManager, this.consent, this.previousConsent);
        }
    }
}
