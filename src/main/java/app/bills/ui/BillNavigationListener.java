package app.bills.ui;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.product.ui.BillsOfProductFragment;

import com.lanrafen.pharmainvoice.bills.ViewBill2Activity;
import com.lanrafen.pharmainvoice.products.ChooseProductActivity;

/**
 * One click listener shared by two adapters. kind decides which adapter type it must be, and a
 * mismatch throws ClassCastException on click.
 */
public final class BillNavigationListener implements View.OnClickListener {
   public final RecyclerView.Adapter adapter;
   public final int itemNo;

   // 0: choose a product for a bill row, otherwise open the selected bill
   public final int kind;

   @Override
   public final void onClick(View v) {
      switch (this.kind) {
      case 0: {
         ViewBill2Activity.BillAdapter billAdapter = (ViewBill2Activity.BillAdapter) this.adapter;
         int prodNo = this.itemNo;
         billAdapter.activity.startActivity((new Intent(billAdapter.appContext, ChooseProductActivity.class)).putExtra("PURPOSE", "IS_FOR_BILLPROD").putExtra("bilId", billAdapter.billId).putExtra("prodNo", prodNo));
         break;
      }
      // Every kind other than 0 treats adapter as a PaymentsAdapter and itemNo as the bill to open.
      default: {
         BillsOfProductFragment.PaymentsAdapter paymentsAdapter = (BillsOfProductFragment.PaymentsAdapter) this.adapter;
         int billNo = this.itemNo;
         paymentsAdapter.context.startActivity((new Intent(paymentsAdapter.context, ViewBill2Activity.class)).putExtra("billSelctd", billNo));
      }
      }

   }

   public BillNavigationListener(RecyclerView.Adapter adapter, int itemNo, int kind) {
      this.kind = kind;
      this.adapter = adapter;
      this.itemNo = itemNo;
   }
}
