package app.listeners;

import o5.i_2;
import x5.a_2;
import x5.b_2;
import com.lanrafen.pharmainvoice.ProductInfoActivity;

/**
 * Load callback for the product info ad. On success interstitialAd is stored and wired to
 * ProductInfoAdCallback; on failure it is cleared.
 */
public final class ProductInfoAdLoadCallback extends b_2 {
    public final ProductInfoActivity activity;


    public ProductInfoAdLoadCallback(ProductInfoActivity activity) {

        this.activity = activity;

    }

    @Override
    public void j(i_2 adError) {
        // Handle the error

        activity.interstitialAd = null;
    }

    @Override
    public void k(Object loadedAd) {
        activity.interstitialAd = (a_2) loadedAd;

        activity.interstitialAd.c(new ProductInfoAdCallback(this));
    }
}
