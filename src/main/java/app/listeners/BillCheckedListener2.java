package app.listeners;

import android.widget.CompoundButton;

import com.lanrafen.pharmainvoice.ViewBillData;

import app.billing.BillHelper;

public final class BillCheckedListener2 implements CompoundButton.OnCheckedChangeListener {
    public final ViewBillData billView;

    @Override
    public final void onCheckedChanged(CompoundButton arg0, boolean needsDiscount) {
        BillHelper.setBillNeedsDiscount(billView, billView.billId, needsDiscount);
        billView.discountSpinner.setEnabled(needsDiscount);
        billView.updateTotals();
    }

    public BillCheckedListener2(ViewBillData data) {
        billView = data;
    }
}
