/*
 * Opens EnterBillProdDetails for one product row of a bill, passing the row number as "prodNo",
 * the selected value as "PROD_SELECTED" and the adapter's bill id as "bilId". Intent extras are
 * matched by exact name, so these spellings must match what the target activity reads.
 */
package app.bills.ui;

import android.content.Intent;
import android.view.View;

import com.lanrafen.pharmainvoice.EnterBillProdDetails;
import com.lanrafen.pharmainvoice.bills.ViewBill2Activity;

public final class ProductDetailClickListener implements View.OnClickListener {
   public final ViewBill2Activity.BillAdapter billAdapter;
   public final int prodNo;
   public final int prodSelected;

   @Override
   public final void onClick(View v) {
      int productNo = this.prodNo;
      int selected = this.prodSelected;
      billAdapter.activity.startActivity((new Intent(billAdapter.appContext, EnterBillProdDetails.class)).putExtra("prodNo", productNo).putExtra("PROD_SELECTED", selected).putExtra("bilId", billAdapter.billId));
   }

   public ProductDetailClickListener(ViewBill2Activity.BillAdapter bAdapter, int productNo, int selected) {
      this.billAdapter = bAdapter;
      this.prodNo = productNo;
      this.prodSelected = selected;
   }
}
