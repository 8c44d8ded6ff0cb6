/*
 * Stores the loaded interstitial ad on ViewBillData's adHelper, or null on failure. The
 * ViewBillAdCallback attached on load clears adHelper once the ad shows and raises the
 * Prach_ViewBillData count.
 */
package app.listeners;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.lanrafen.pharmainvoice.ViewBillData;

public final class ViewBillAdLoadCallback extends InterstitialAdLoadCallback {
    public final ViewBillData viewBillData;


    public ViewBillAdLoadCallback(ViewBillData viewBillData) {

        this.viewBillData = viewBillData;

    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        // Handle the error
        viewBillData.adHelper = null;
    }

    @Override
    public void onAdLoaded(InterstitialAd loadedAd) {
        viewBillData.adHelper = loadedAd;

        // The content callback gets this loader so it can reach the ViewBillData screen.
        viewBillData.adHelper.setFullScreenContentCallback(new ViewBillAdCallback(this));
    }
}
