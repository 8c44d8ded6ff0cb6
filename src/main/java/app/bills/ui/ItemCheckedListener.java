/*
 * Reacts to the discount check box on a bill's header by storing the new flag, enabling the
 * discount spinner only while checked and asking the adapter to bind the summary again. The flag
 * is written before bindSummary, so a rebind that reads it sees the new state.
 */
package app.bills.ui;

import android.widget.CompoundButton;

import app.billing.BillHelper;

import com.lanrafen.pharmainvoice.bills.ViewBill2Activity;

public final class ItemCheckedListener implements CompoundButton.OnCheckedChangeListener {
   public final ViewBill2Activity.BillAdapter.BillHeaderViewHolder itemHolder;
   public final ViewBill2Activity.BillAdapter billAdapter;

   @Override
   public final void onCheckedChanged(CompoundButton ch, boolean isChecked) {
      ViewBill2Activity.BillAdapter.BillHeaderViewHolder ih = this.itemHolder;
      BillHelper.setBillNeedsDiscount(billAdapter.appContext, billAdapter.billId, isChecked);
      ih.discountSpinner.setEnabled(isChecked);
      billAdapter.bindSummary(ih);
   }

   public ItemCheckedListener(ViewBill2Activity.BillAdapter bAdapter, ViewBill2Activity.BillAdapter.BillHeaderViewHolder item) {
      this.billAdapter = bAdapter;
      this.itemHolder = item;
   }
}
