package app.daldatix.view;

import android.util.Log;

import androidx.activity.result.c_2;

import app.billing.BillHelper;

import com.lanrafen.pharmainvoice.purchaseinvs.PurchInvListActivity;

/**
 * Handles ad events for PurchInvListActivity. It reaches the activity through the load callback
 * that attached it.
 */
public final class PurchInvAdCallback extends c_2 {
    public final PurchInvListAdCallback owner;

    public PurchInvAdCallback(PurchInvListAdCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void g() {
        PurchInvListActivity activity = owner.activity;
        activity.adHelper = null;
        BillHelper.incrementAppCount(activity, "Prach_PurchInvListActivity");
    }

    @Override
    public final void e() {
        Log.d("PurchInvListActivity", "The ad was dismissed.");
    }

    @Override
    public final void f() {
        Log.d("PurchInvListActivity", "The ad failed to show.");
    }
}
