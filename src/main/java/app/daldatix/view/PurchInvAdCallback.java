/*
 * Full-screen ad callback for the purchase invoice list. When the ad shows, it clears the
 * activity's adHelper and raises a usage counter; a dismissal or a failure to show is only logged.
 */
package app.daldatix.view;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.billing.BillHelper;

import com.lanrafen.pharmainvoice.purchaseinvs.PurchInvListActivity;

/**
 * Handles ad events for PurchInvListActivity. It reaches the activity through the load callback
 * that attached it.
 */
public final class PurchInvAdCallback extends FullScreenContentCallback {
    public final PurchInvListAdCallback owner;

    public PurchInvAdCallback(PurchInvListAdCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        // owner.activity must be set before the ad shows, or the next line throws.
        PurchInvListActivity activity = owner.activity;
        activity.adHelper = null;
        // The counter key "Prach_PurchInvListActivity" differs from the log tag; it has to stay
        // exactly as written so the same count keeps growing.
        BillHelper.incrementAppCount(activity, "Prach_PurchInvListActivity");
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        Log.d("PurchInvListActivity", "The ad was dismissed.");
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        Log.d("PurchInvListActivity", "The ad failed to show.");
    }
}
