package app.invoice.ui;

import android.util.Log;

import app.billing.BillHelper;

/**
 * Reaches the payments activity through the load callback it was created with.
 */
public final class PaymentsAdCallback extends androidx.activity.result.c_2 {
    public final PaymentsAdLoadCallback ab;

    public PaymentsAdCallback(PaymentsAdLoadCallback a) {
        super();

        ab = a;
    }

    @Override
    public final void g() {
        ab.activity.adHelper = null;
        BillHelper.incrementAppCount(ab.activity, "Prach_CustomerPaymentsListActivity");

    }

    @Override
    public final void e() {
        Log.d("CustomerPaymentsListActivity", "The ad was dismissed.");
    }

    @Override
    public final void f() {
        Log.d("CustomerPaymentsListActivity", "The ad failed to show.");
    }
}
