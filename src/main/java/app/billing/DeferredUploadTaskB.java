package app.billing;

import flags.AnalyticsLogger;

/**
 * Same consent update as DeferredUploadTaskA, but it leaves the consent timestamp unchanged.
 */
public final class DeferredUploadTaskB implements Runnable {
    public final UploadManager uploadManager;
    public final AvatarGenerator event;
    public final int currentBundleIndex;
    public final long elapsedRealtime;
    public final boolean flag;
    public final AvatarGenerator previousEvent;

    public DeferredUploadTaskB(UploadManager uploadManager, AvatarGenerator event, int currentBundleIndex, long elapsedRealtime, boolean avatarManager, AvatarGenerator event2) {
        this.uploadManager = uploadManager;
        this.event = event;
        this.currentBundleIndex = currentBundleIndex;
        this.elapsedRealtime = elapsedRealtime;
        this.flag = avatarManager;
        this.previousEvent = event2;
    }

    @Override
    public final void run() {
        this.uploadManager.setConsent(this.event);
        // Passes false where DeferredUploadTaskA passes true; the rest of the sequence matches.
        UploadManager.applyConsent(this.uploadManager, this.event, this.currentBundleIndex, this.elapsedRealtime, false, this.flag);
        AnalyticsLogger.check();
        // The change notification depends on the consent flag in config.
        if (this.uploadManager.host.config.isEnabled(null, ServiceRegistryHolder.consentFlag)) {
            UploadManager.notifyConsentChanged(this.uploadManager, this.event, this.previousEvent);
        }
    }
}
