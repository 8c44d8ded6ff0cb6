package app.listeners;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.lanrafen.pharmainvoice.PaymentsListActivity;

import app.billing.BillHelper;

/**
 * Reaches PaymentsListActivity through the load callback that created it. The dismiss and
 * failed-to-show callbacks only log.
 */
public final class PaymentsAdCallback extends FullScreenContentCallback {
    public final PaymentsAdLoadCallback owner;

    @Override
    public final void onAdDismissedFullScreenContent() {
        Log.d("PaymentsListActivity", "The ad was dismissed.");
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        // Drop the ad reference so it is not shown again, and count the showing.
        PaymentsListActivity a = owner.activity;
        a.adManager = null;
        // This key differs from the one PdfAdCallback uses, so each screen keeps its own count.
        String appName = "Prach_PaymentsListActivity";
        BillHelper.incrementAppCount(a, appName);
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        Log.d("PaymentsListActivity", "The ad failed to show.");
    }

    public PaymentsAdCallback(PaymentsAdLoadCallback payments) {
        super();
        owner = payments;
    }
}
