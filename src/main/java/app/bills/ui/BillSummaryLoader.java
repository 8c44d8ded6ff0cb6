/*
 * Builds the header texts of one bill's detail view on a background thread from stored bill data.
 * These are the buyer line, type and date, total, product count, cash or credit status, and the
 * signed, discount and GST flags. It then posts one BillViewUpdater to the main-thread handler,
 * which applies them to the header holder.
 */
package app.bills.ui;

import android.os.Handler;
import android.text.TextUtils;

import app.billing.BillAmounts;
import app.billing.BillHelper;
import app.invoice.BillSettings;

import com.lanrafen.pharmainvoice.bills.ViewBill2Activity;

import data.BillRepository;

public final class BillSummaryLoader implements Runnable {
   public final ViewBill2Activity.BillAdapter.BillHeaderViewHolder itemHolder;
   public final Handler handler;
   public final int position;
   public final ViewBill2Activity.BillAdapter billAdapter;

   @Override
   public final void run() {
      int pos = this.position;
      Handler uiHandler = this.handler;
      ViewBill2Activity.BillAdapter.BillHeaderViewHolder ih = this.itemHolder;
      boolean usesDiscount = BillHelper.needsBillDiscount(billAdapter.appContext, billAdapter.billId);
      float baseTotal = BillAmounts.getBaseTotal(billAdapter.appContext, billAdapter.billId);
      // position holds the bill's buyer id (ViewBill2Activity passes getBillBuyerId), so buyer
      // title and address are read by it, while every other read here uses the adapter's billId.
      String header = "To: " + BillRepository.getBuyerName(billAdapter.appContext, pos)
            + " " + BillRepository.getBuyerAddress(billAdapter.appContext, pos);
      String billTypeLine = BillHelper.getBillTypeName(billAdapter.appContext, billAdapter.billId, true) + " Date : "
            + BillHelper.getBillDate(billAdapter.appContext, billAdapter.billId);
      // With the discount flag set, the rounded full bill total is shown; otherwise the rounded
      // base total is shown. A total of 99.5 shows as 100, since Math.round on a float rounds
      // halves up.
      String totalAmountText = "Total Amount : " + BillSettings.getCurrencyPrefix(billAdapter.appContext)
            + Math.round(usesDiscount ? BillAmounts.getBillTotal(billAdapter.appContext, billAdapter.billId) : baseTotal)
            + "/-";
      // The shown count is one more than getBillProductCount returns, so a return of 4 shows "No
      // of Products : 5".
      String productCountText = "No of Products : "
            + (BillHelper.getBillProductCount(billAdapter.appContext, billAdapter.billId) + 1);
      boolean paid = BillHelper.isBillSigned(billAdapter.appContext, billAdapter.billId);
      StringBuilder builder = new StringBuilder().append(BillHelper.isBillCredit(billAdapter.appContext, billAdapter.billId) ? "CREDIT " : "CASH ");
      String billTypeName = BillHelper.getBillTypeName(billAdapter.appContext, billAdapter.billId, false);
      // A null or empty type name leaves just "CASH " or "CREDIT "; otherwise the name is
      // upper-cased after it, so credit with "abc" reads "CREDIT ABC".
      String billStatusText = builder.append(TextUtils.isEmpty(billTypeName) ? "" : billTypeName.toUpperCase()).toString();
      boolean gstEnabled = BillHelper.isGstBill(billAdapter.appContext, billAdapter.billId);
      uiHandler.post(new BillViewUpdater(billAdapter, ih, usesDiscount, paid, billStatusText, billTypeLine, totalAmountText, productCountText, header, gstEnabled));
   }

   public BillSummaryLoader(ViewBill2Activity.BillAdapter adapter, int position, Handler handler, ViewBill2Activity.BillAdapter.BillHeaderViewHolder itemHolder) {
      this.billAdapter = adapter;
      this.position = position;
      this.handler = handler;
      this.itemHolder = itemHolder;
   }
}
