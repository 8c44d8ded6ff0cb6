/*
 * Reacts to a full-screen interstitial on the customer bills screen. BillsAdLoadCallback attaches
 * it once an ad loads, and it reaches the bills activity through that load callback's activity
 * field.
 */
package app.invoice.ui;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.billing.BillHelper;

public final class BillsAdCallback extends FullScreenContentCallback {
    public final BillsAdLoadCallback loadCallback;

    public BillsAdCallback(BillsAdLoadCallback a) {
        super();

        loadCallback = a;
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        // Clearing adHelper once the ad is on screen keeps the same ad from being shown again. A
        // failure to show only logs, so adHelper stays set in that case.
        loadCallback.activity.adHelper = null;
        BillHelper.incrementAppCount(loadCallback.activity, "Prach_CustomerBillsListActivity");

    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        Log.d("CustomerBillsListActivity", "The ad was dismissed.");
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        Log.d("CustomerBillsListActivity", "The ad failed to show.");
    }
}
