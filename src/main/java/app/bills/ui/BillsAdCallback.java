/*
 * Full-screen callback for the bills list interstitial. It reaches the activity through the load
 * callback that created it.
 */
package app.bills.ui;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.billing.BillHelper;

import com.lanrafen.pharmainvoice.bills.BillsListActivity;

public final class BillsAdCallback extends FullScreenContentCallback
{

    public BillsAdCallback(final BillsAdLoadCallback billsAdLoadCallbackownee)
    {
        super();
        owner = billsAdLoadCallbackownee;
    }

    @Override
    public final void onAdDismissedFullScreenContent()
    {
        int flag = BillsListActivity.defaultFlag;
        Log.d("BillsListActivity", "The ad was dismissed.");
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError)
    {
        int flag = BillsListActivity.defaultFlag;
        Log.d("BillsListActivity", "The ad failed to show.");
    }

    /**
     * Drops the activity's reference to the ad and bumps the count stored under
     * "Prach_BillsListActivity". The dismiss and failed-to-show callbacks only log.
     */
    @Override
    public final void onAdShowedFullScreenContent()
    {
        // Clearing adManager once the ad shows leaves the activity with no ad until a later load
        // stores one.
        BillsListActivity activity = owner.activity;
        activity.adManager = null;
        int flag = BillsListActivity.defaultFlag;
        // The count key is fixed to this screen, so the bills list and the bill view keep separate
        // counts.
        BillHelper.incrementAppCount(activity, "Prach_BillsListActivity");
    }

    public final BillsAdLoadCallback owner;
}
