/*
 * Stores the result of an interstitial ad load on the payments activity: the loaded ad, or null on
 * failure, so callers can test interstitialAd for null before showing it.
 */
package payments;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.lanrafen.pharmainvoice.payments.PaymentsActivity;

public final class PaymentsAdLoadCallback extends InterstitialAdLoadCallback {
    public final PaymentsActivity activity;

    public PaymentsAdLoadCallback(PaymentsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        activity.interstitialAd = null;
    }

    @Override
    public void onAdLoaded(InterstitialAd fullScreenAd) {
        activity.interstitialAd = fullScreenAd;
        // Registers the show callback at load time and passes this object, so the callback can
        // reach the same activity.
        fullScreenAd.setFullScreenContentCallback(new PaymentsAdCallback(this));
    }
}
