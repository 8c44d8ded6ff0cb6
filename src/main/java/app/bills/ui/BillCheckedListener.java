/*
 * Saves a bill's signed state whenever its check box changes, writing the new state through
 * BillHelper for the adapter's bill id; BillSummaryLoader later reads the same flag as paid.
 */
package app.bills.ui;

import android.widget.CompoundButton;

import app.billing.BillHelper;

import com.lanrafen.pharmainvoice.bills.ViewBill2Activity;

public final class BillCheckedListener implements CompoundButton.OnCheckedChangeListener {
   public final ViewBill2Activity.BillAdapter billAdapter;

   @Override
   public final void onCheckedChanged(CompoundButton ch, boolean isChecked) {
      BillHelper.setBillSigned(billAdapter.appContext, billAdapter.billId, isChecked);
   }

   public BillCheckedListener(ViewBill2Activity.BillAdapter bAdapter) {
      this.billAdapter = bAdapter;
   }
}
