/*
 * Reacts to the bill's discount checkbox by recording the choice for the bill. It then enables the
 * discount spinner only while a discount is wanted and recomputes the totals shown.
 */
package app.listeners;

import android.widget.CompoundButton;

import com.lanrafen.pharmainvoice.ViewBillData;

import app.billing.BillHelper;

public final class DiscountCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final ViewBillData billView;

    @Override
    public final void onCheckedChanged(CompoundButton arg0, boolean needsDiscount) {
        BillHelper.setBillNeedsDiscount(billView, billView.billId, needsDiscount);
        billView.discountSpinner.setEnabled(needsDiscount);
        billView.updateTotals();
    }

    public DiscountCheckedListener(ViewBillData data) {
        billView = data;
    }
}
