/*
 * Load callback for the bills list interstitial. A loaded ad is kept in the activity's adManager,
 * and a failed load clears that field, so after a failure adManager is null.
 */
package app.bills.ui;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.lanrafen.pharmainvoice.bills.BillsListActivity;

public final class BillsAdLoadCallback extends InterstitialAdLoadCallback
{
    public BillsAdLoadCallback(BillsListActivity billslistactivity)
    {
        super();
        activity = billslistactivity;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError)
    {
        activity.adManager = null;
    }

    /**
     * The ad is stored on the activity and handed a BillsAdCallback.
     */
    @Override
    public final void onAdLoaded(InterstitialAd interstitialad)
    {
        activity.adManager = interstitialad;
        // Passing this lets the show callback reach the activity through the activity field.
        interstitialad.setFullScreenContentCallback(new BillsAdCallback(this));
    }

    public final BillsListActivity activity;
}
