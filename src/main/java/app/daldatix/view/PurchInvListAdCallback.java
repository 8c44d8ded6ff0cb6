/*
 * Receives the interstitial ad load result for PurchInvListActivity. A loaded ad is stored in the
 * activity's adHelper field and given a PurchInvAdCallback built with this callback.
 */
package app.daldatix.view;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import com.lanrafen.pharmainvoice.purchaseinvs.PurchInvListActivity;

public final class PurchInvListAdCallback extends InterstitialAdLoadCallback {
    public final PurchInvListActivity activity;

    @Override
    public final void onAdLoaded(InterstitialAd ad) {
        this.activity.adHelper = ad;
        ad.setFullScreenContentCallback(new PurchInvAdCallback(this));
    }

    public PurchInvListAdCallback(PurchInvListActivity purchInvListActivity) {
        this.activity = purchInvListActivity;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        // A failed load clears adHelper, so no ad from an earlier load stays in the field.
        this.activity.adHelper = null;
    }
}
