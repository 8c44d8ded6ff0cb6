package app.listeners;

import android.util.Log;

import com.lanrafen.pharmainvoice.PaymentsListActivity;

import app.billing.BillHelper;

/**
 * Reaches PaymentsListActivity through the load callback that created it. e and f only log.
 */
public final class PaymentsAdCallback extends androidx.activity.result.c_2 {
    public final PaymentsAdLoadCallback owner;

    @Override
    public final void e() {
        Log.d("PaymentsListActivity", "The ad was dismissed.");
    }

    @Override
    public final void g() {
        // Drop the ad reference so it is not shown again, and count the showing.
        PaymentsListActivity a = owner.activity;
        a.adManager = null;
        // This key differs from the one PdfAdCallback uses, so each screen keeps its own count.
        String appName = "Prach_PaymentsListActivity";
        BillHelper.incrementAppCount(a, appName);
    }

    @Override
    public final void f() {
        Log.d("PaymentsListActivity", "The ad failed to show.");
    }

    public PaymentsAdCallback(PaymentsAdLoadCallback payments) {
        super();
        owner = payments;
    }
}
