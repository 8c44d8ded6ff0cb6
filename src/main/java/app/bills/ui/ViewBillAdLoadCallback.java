/*
 * Load callback for the bill view interstitial. A loaded ad is kept in the activity's adManager,
 * and a failed load clears that field, so after a failure adManager is null.
 */
package app.bills.ui;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.lanrafen.pharmainvoice.bills.ViewBill2Activity;

public final class ViewBillAdLoadCallback extends InterstitialAdLoadCallback
{

    public ViewBillAdLoadCallback (final ViewBill2Activity owneractivity)
    {
        super();
        activity = owneractivity;
    }

    @Override
    public final void onAdFailedToLoad(final LoadAdError loadAdError)
    {
        activity.adManager = null;
    }

    /**
     * The ad is stored on the activity and handed a ViewBillAdCallback.
     */
    @Override
    public final void onAdLoaded(final InterstitialAd interstitialad)
    {
        activity.adManager = interstitialad;
        // Passing this lets the show callback reach the activity through the activity field.
        interstitialad.setFullScreenContentCallback(new ViewBillAdCallback(this));
    }

    public final ViewBill2Activity activity;
}
