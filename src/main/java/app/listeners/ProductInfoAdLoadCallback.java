package app.listeners;

import app.adbase.AdLoadError;
import app.ads.AdLoadListener;
import app.ads.AdManager;
import com.lanrafen.pharmainvoice.ProductInfoActivity;

/**
 * Load callback for the product info ad. On success interstitialAd is stored and wired to
 * ProductInfoAdCallback; on failure it is cleared.
 */
public final class ProductInfoAdLoadCallback extends AdLoadListener {
    public final ProductInfoActivity activity;


    public ProductInfoAdLoadCallback(ProductInfoActivity activity) {

        this.activity = activity;

    }

    @Override
    public void onLoadFailed(AdLoadError adError) {
        // Handle the error

        activity.interstitialAd = null;
    }

    @Override
    public void onLoaded(Object loadedAd) {
        activity.interstitialAd = (AdManager) loadedAd;

        activity.interstitialAd.setDisplayCallback(new ProductInfoAdCallback(this));
    }
}
