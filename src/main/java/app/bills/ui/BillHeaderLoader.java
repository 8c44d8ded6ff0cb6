/*
 * Does the slow part of binding a bill card on a background thread. It reads the bill number,
 * buyer, total, currency and due-batch state for one bill id and formats the labels. It then posts
 * a BillCardBinder to the main-thread handler to apply them.
 */
package app.bills.ui;

import android.os.Handler;

import app.billing.BillAmounts;
import app.billing.BillHelper;
import app.invoice.BillSettings;

public final class BillHeaderLoader implements Runnable {
   public final BillsAdapter.BillViewHolder viewHolder;
   public final Handler handler;
   public final int position;
   public final BillsAdapter adapter;

   @Override
   public final void run() {
      BillsAdapter billsAdapter = this.adapter;
      int pos = this.position;
      Handler h = this.handler;
      BillsAdapter.BillViewHolder vh = this.viewHolder;
      String prefix;
      if (BillHelper.isGstBill(billsAdapter.context, pos)) {
         prefix = "Inv no. ";
      } else {
         prefix = "Bill no. ";
      }

      String billNo = prefix + BillHelper.getBillNo(billsAdapter.context, pos);
      int buyerId = BillHelper.getBillBuyerId(billsAdapter.context, pos);
      float total = BillAmounts.getBillTotal(billsAdapter.context, pos);
      String currency = BillSettings.getCurrencyPrefix(billsAdapter.context);
      // The float total is rounded to a whole number before grouping, so 1234.5 becomes 1235, and
      // the label is the currency prefix, the grouped digits and "/-".
      String amountText = currency + BillHelper.formatGroupedNumber(Math.round(total)) + "/-";
      boolean hasDue = BillUtils.hasDueBatches(billsAdapter.context, pos);
      h.post(new BillCardBinder(billsAdapter, vh, pos, billNo, buyerId, amountText, hasDue));
   }

   public BillHeaderLoader(BillsAdapter adapter, int position, Handler handler, BillsAdapter.BillViewHolder viewHolder) {
      this.adapter = adapter;
      this.position = position;
      this.handler = handler;
      this.viewHolder = viewHolder;
   }
}
