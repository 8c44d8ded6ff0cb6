/*
 * Opens ViewBill2Activity for one bill when its card is tapped, sending the stored position as the
 * "billSelctd" extra; BillCardBinder supplies the bill id there.
 */
package app.bills.ui;

import android.content.Intent;
import android.view.View;

import com.lanrafen.pharmainvoice.bills.ViewBill2Activity;

public final class BillOpenListener implements View.OnClickListener {
   public final BillsAdapter adapter;
   public final int position;

   @Override
   public final void onClick(View v) {
      adapter.context.startActivity((new Intent(adapter.context, ViewBill2Activity.class)).putExtra("billSelctd", this.position));
   }

   public BillOpenListener(BillsAdapter adapter, int position) {
      this.adapter = adapter;
      this.position = position;
   }
}
