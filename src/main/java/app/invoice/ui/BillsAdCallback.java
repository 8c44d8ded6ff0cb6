package app.invoice.ui;

import android.util.Log;

import app.billing.BillHelper;

/**
 * Reaches the bills activity through the load callback it was created with.
 */
public final class BillsAdCallback extends androidx.activity.result.c_2 {
    public final BillsAdLoadCallback ab;

    public BillsAdCallback(BillsAdLoadCallback a) {
        super();

        ab = a;
    }

    @Override
    public final void g() {
        ab.activity.adHelper = null;
        BillHelper.incrementAppCount(ab.activity, "Prach_CustomerBillsListActivity");

    }

    @Override
    public final void e() {
        Log.d("CustomerBillsListActivity", "The ad was dismissed.");
    }

    @Override
    public final void f() {
        Log.d("CustomerBillsListActivity", "The ad failed to show.");
    }
}
