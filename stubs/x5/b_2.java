package x5;

import o5.i_2;

/**
 * Stands in for Google Mobile Ads' InterstitialAdLoadCallback: k = onAdLoaded (the loaded
 * x5.a_2), j = onAdFailedToLoad.
 */
public abstract class b_2 {

    public void k(Object interstitialAd) {
    }

    public void j(i_2 loadAdError) {
    }
}
