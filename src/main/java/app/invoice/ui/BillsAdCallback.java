package app.invoice.ui;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.billing.BillHelper;

/**
 * Reaches the bills activity through the load callback it was created with.
 */
public final class BillsAdCallback extends FullScreenContentCallback {
    public final BillsAdLoadCallback ab;

    public BillsAdCallback(BillsAdLoadCallback a) {
        super();

        ab = a;
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        ab.activity.adHelper = null;
        BillHelper.incrementAppCount(ab.activity, "Prach_CustomerBillsListActivity");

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
