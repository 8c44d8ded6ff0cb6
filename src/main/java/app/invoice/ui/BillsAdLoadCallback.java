/*
 * Receives the result of loading an interstitial for CustomerBillsListActivity. A loaded ad is
 * kept in the activity's adHelper field, and a failed load sets it to null.
 */
package app.invoice.ui;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.lanrafen.pharmainvoice.buyers.CustomerBillsListActivity;

public final class BillsAdLoadCallback extends InterstitialAdLoadCallback {
    public final CustomerBillsListActivity activity;

    public BillsAdLoadCallback(CustomerBillsListActivity a) {
        super();

        activity = a;
    }

    @Override
    public final void onAdLoaded(InterstitialAd interstitialAd) {
        activity.adHelper = interstitialAd;
        // Passing this callback into BillsAdCallback is how the show callback later finds the
        // activity and clears adHelper.
        interstitialAd.setFullScreenContentCallback(new BillsAdCallback(this));
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError e) {
        activity.adHelper = null;
    }
}
