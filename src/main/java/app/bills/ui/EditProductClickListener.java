package app.bills.ui;

import android.content.Intent;
import android.view.View;

import com.lanrafen.pharmainvoice.EnterBillData;
import com.lanrafen.pharmainvoice.bills.ViewBill2Activity;

/**
 * Opens the bill header editor for the adapter's bill (kind 0, from the header's edit text).
 */
public final class EditProductClickListener implements View.OnClickListener {
   public final ViewBill2Activity.BillAdapter holder;
   public final int kind;

   public EditProductClickListener(ViewBill2Activity.BillAdapter bAdapter, int kind) {
      this.holder = bAdapter;
      this.kind = kind;
   }

   @Override
   public final void onClick(View v) {
      holder.activity.startActivity(new Intent(holder.appContext, EnterBillData.class).putExtra("billSelctd", holder.billId));
   }
}
