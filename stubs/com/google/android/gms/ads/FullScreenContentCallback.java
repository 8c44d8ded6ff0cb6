package com.google.android.gms.ads;

/**
 * Stands in for Google Mobile Ads' FullScreenContentCallback. No ad is ever shown, so in this
 * build none of these is ever called.
 */
public abstract class FullScreenContentCallback {

    /**
     * This stub lacks the SDK's onAdClicked and onAdImpression.
     */
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
