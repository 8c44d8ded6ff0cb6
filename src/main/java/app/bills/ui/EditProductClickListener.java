/*
 * Starts EnterBillData for the adapter's bill, passing billId as the "billSelctd" extra. Each
 * clickable view gets its own listener, built from the adapter and a kind.
 */
package app.bills.ui;

import android.content.Intent;
import android.view.View;

import com.lanrafen.pharmainvoice.EnterBillData;
import com.lanrafen.pharmainvoice.bills.ViewBill2Activity;

/**
 * Opens the bill header editor for the adapter's bill (kind 0, from the header's edit text).
 */
public final class EditProductClickListener implements View.OnClickListener {
   public final ViewBill2Activity.BillAdapter billAdapter;
   public final int kind;

   public EditProductClickListener(ViewBill2Activity.BillAdapter bAdapter, int kind) {
      this.billAdapter = bAdapter;
      this.kind = kind;
   }

   @Override
   public final void onClick(View v) {
      // The Intent is built on appContext but started through activity, so the editor opens in the
      // activity's task.
      billAdapter.activity.startActivity(new Intent(billAdapter.appContext, EnterBillData.class).putExtra("billSelctd", billAdapter.billId));
   }
}
