/*
 * Receives the interstitial ad load result for ViewPurchInvActivity: a loaded ad is stored in
 * adManager and given a ViewPurchInvAdCallback, and a failure sets adManager to null.
 */
package app.daldatix.view;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import com.lanrafen.pharmainvoice.purchaseinvs.ViewPurchInvActivity;

public final class ViewPurchInvAdCallbackOwner extends InterstitialAdLoadCallback {
    public final ViewPurchInvActivity activity;

    public ViewPurchInvAdCallbackOwner(ViewPurchInvActivity viewPurchInvActivity) {
        this.activity = viewPurchInvActivity;
    }

    @Override
    public final void onAdLoaded(InterstitialAd ad) {
        this.activity.adManager = ad;
        // Passing this lets the content callback reach the activity through the owner's activity
        // field.
        ad.setFullScreenContentCallback(new ViewPurchInvAdCallback(this));
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        this.activity.adManager = null;
    }
}
