/*
 * Stores the loaded interstitial ad on ProductInfoActivity, or null on failure. The
 * ProductInfoAdCallback attached on load clears that field once the ad shows and raises the
 * Prach_ProductInfoActivity count.
 */
package app.listeners;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.lanrafen.pharmainvoice.ProductInfoActivity;

public final class ProductInfoAdLoadCallback extends InterstitialAdLoadCallback {
    public final ProductInfoActivity activity;


    public ProductInfoAdLoadCallback(ProductInfoActivity activity) {

        this.activity = activity;

    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        // Handle the error

        activity.interstitialAd = null;
    }

    @Override
    public void onAdLoaded(InterstitialAd loadedAd) {
        activity.interstitialAd = loadedAd;

        // The content callback gets this loader so it can reach the activity's interstitialAd
        // field.
        activity.interstitialAd.setFullScreenContentCallback(new ProductInfoAdCallback(this));
    }
}
