package app.billing;

import flags.AnalyticsLogger;

/**
 * Applies a consent change and also records its timestamp; DeferredUploadTaskB is the variant
 * without the timestamp.
 */
public final class DeferredUploadTaskA implements Runnable {
    public final UploadManager uploadManager;
    public final AvatarGenerator event;
    public final long currentTimeMillis;
    public final int currentBundleIndex;
    public final long elapsedRealtime;
    public final boolean flag;
    public final AvatarGenerator previousEvent;

    public DeferredUploadTaskA(UploadManager uploadManager, AvatarGenerator event, long currentTimeMillis, int currentBundleIndex, long elapsedRealtime, boolean avatarManager, AvatarGenerator event2) {
        this.uploadManager = uploadManager;
        this.event = event;
        this.currentTimeMillis = currentTimeMillis;
        this.currentBundleIndex = currentBundleIndex;
        this.elapsedRealtime = elapsedRealtime;
        this.flag = avatarManager;
        this.previousEvent = event2;
    }

    @Override
    public final void run() {
        // Consent and its timestamp are stored before applyConsent runs. applyConsent receives
        // true here, where DeferredUploadTaskB passes false.
        this.uploadManager.setConsent(this.event);
        this.uploadManager.setConsentTimestamp(this.currentTimeMillis, false);
        UploadManager.applyConsent(this.uploadManager, this.event, this.currentBundleIndex, this.elapsedRealtime, true, this.flag);
        AnalyticsLogger.check();
        // Listeners hear of the change only while the consent flag is enabled in config.
        if (this.uploadManager.host.config.isEnabled(null, ServiceRegistryHolder.consentFlag)) {
            UploadManager.notifyConsentChanged(this.uploadManager, this.event, this.previousEvent);
        }
    }
}
