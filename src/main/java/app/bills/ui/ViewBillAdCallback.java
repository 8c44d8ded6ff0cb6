/*
 * Full-screen callback for the bill view interstitial. It reaches the activity through the load
 * callback that created it.
 */
package app.bills.ui;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.billing.BillHelper;

import com.lanrafen.pharmainvoice.bills.ViewBill2Activity;

public final class ViewBillAdCallback extends FullScreenContentCallback
{

    public ViewBillAdCallback(final ViewBillAdLoadCallback owner1)
    {
        super();
        owner = owner1;
    }

    @Override
    public final void onAdDismissedFullScreenContent()
    {
        int flag = ViewBill2Activity.defaultFlag;
        Log.d("ViewBill2Activity", "The ad was dismissed.");
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError)
    {
        int flag = ViewBill2Activity.defaultFlag;
        Log.d("ViewBill2Activity", "The ad failed to show.");
    }

    /**
     * Drops the activity's reference to the ad and bumps the count stored under
     * "Prach_ViewBill2Activity". The dismiss and failed-to-show callbacks only log.
     */
    @Override
    public final void onAdShowedFullScreenContent()
    {
        ViewBill2Activity activity = owner.activity;
        // Clearing adManager once the ad shows leaves the activity with no ad until a later load
        // stores one.
        activity.adManager = null;
        int flag = ViewBill2Activity.defaultFlag;
        // The count key is fixed to this screen, separate from the key the bills list uses.
        BillHelper.incrementAppCount(activity, "Prach_ViewBill2Activity");
    }

    public final ViewBillAdLoadCallback owner;
}
