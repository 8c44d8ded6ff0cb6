package app.listeners;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.billing.BillHelper;

/**
 * Display callback for the product info interstitial. It reaches the activity only through its
 * load callback, in order to clear interstitialAd.
 */
public final class ProductInfoAdCallback extends FullScreenContentCallback {
    public final ProductInfoAdLoadCallback owner;


    public ProductInfoAdCallback(ProductInfoAdLoadCallback owner) {

        this.owner = owner;

    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Called when fullscreen content is dismissed.


        Log.d("ProductInfoActivity", "The ad was dismissed.");
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Called when fullscreen content failed to show.


        Log.d("ProductInfoActivity", "The ad failed to show.");
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Release the ad reference and record the event.
        owner.activity.interstitialAd = null;

        BillHelper.incrementAppCount(owner.activity, "Prach_ProductInfoActivity");
    }
}
