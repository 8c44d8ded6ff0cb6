/*
 * Reacts to a full-screen interstitial on the customer payments screen. PaymentsAdLoadCallback
 * attaches it once an ad loads, and it reaches the payments activity through that load callback's
 * activity field.
 */
package app.invoice.ui;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.billing.BillHelper;

public final class PaymentsAdCallback extends FullScreenContentCallback {
    public final PaymentsAdLoadCallback loadCallback;

    public PaymentsAdCallback(PaymentsAdLoadCallback a) {
        super();

        loadCallback = a;
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        // Clearing adHelper once the ad is on screen keeps it from being shown again. A failure to
        // show only logs and leaves adHelper set.
        loadCallback.activity.adHelper = null;
        BillHelper.incrementAppCount(loadCallback.activity, "Prach_CustomerPaymentsListActivity");

    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        Log.d("CustomerPaymentsListActivity", "The ad was dismissed.");
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        Log.d("CustomerPaymentsListActivity", "The ad failed to show.");
    }
}
