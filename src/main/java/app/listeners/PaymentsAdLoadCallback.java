/*
 * Receives the result of loading an interstitial ad for PaymentsListActivity and keeps the loaded
 * ad in the activity's adManager field.
 */
package app.listeners;

import com.lanrafen.pharmainvoice.PaymentsListActivity;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class PaymentsAdLoadCallback extends InterstitialAdLoadCallback {
    public final PaymentsListActivity activity;

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        // Loading failed, keep no ad
        activity.adManager = null;
    }

    @Override
    public final void onAdLoaded(InterstitialAd ad) {
        activity.adManager = ad;
        // The content callback gets this loader so it can reach the same activity and clear
        // adManager once the ad has been shown.
        activity.adManager.setFullScreenContentCallback(new PaymentsAdCallback(this));
    }

    public PaymentsAdLoadCallback(PaymentsListActivity activity) {
        super();
        this.activity = activity;
    }
}
