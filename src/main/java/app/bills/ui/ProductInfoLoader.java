/*
 * Fills one product row in a bill's detail list without blocking the UI. Each label is read
 * through BillPrefs or PrefsHelper, using the adapter's bill id and the position as the item
 * number, and is prefixed with its caption. The finished strings go to the main thread paired with
 * the holder's text views. Expiry comes either from stored free text or from BillExpiryHelper, and
 * the amount shown depends on whether the bill is a GST bill.
 */
package app.bills.ui;

import android.content.Context;
import android.os.Handler;


import app.billing.BillHelper;

import com.lanrafen.pharmainvoice.bills.ViewBill2Activity;

import app.expiry.BillExpiryHelper;
import app.listeners.BillTextUpdater;

import helpers.PrefsHelper;

/**
 * Runs off the main thread, reads one product row of the adapter's bill and posts the finished
 * label strings to handler as a BillTextUpdater.
 */
public final class ProductInfoLoader implements Runnable {
   public final ViewBill2Activity.BillAdapter.ProductViewHolder viewHolder;
   /**
    * The row's product title, passed on unchanged to BillTextUpdater. Nothing here reads it.
    */
   public final String expiryKey;
   public final Handler handler;
   public final int position;
   public final ViewBill2Activity.BillAdapter billAdapter;

   @Override
   public final void run() {
      int pos = this.position;
      Handler uiHandler = this.handler;
      ViewBill2Activity.BillAdapter.ProductViewHolder vh = this.viewHolder;
      String path = this.expiryKey;
      String packing = "Packing : " + BillPrefs.getPacking(billAdapter.appContext, billAdapter.billId, pos);
      String mfdBy = "Mfd by : " + BillPrefs.getMfdBy(billAdapter.appContext, billAdapter.billId, pos);
      // An item without a stored HSN code shows BillPrefs's default.
      String hsn = "HSN Code : " + BillPrefs.getHsnCode(billAdapter.appContext, billAdapter.billId, pos);
      String batch = "Batch No. : " + BillPrefs.getProdBatch(billAdapter.appContext, billAdapter.billId, pos);
      String mrp = "MRP. : " + BillPrefs.getProdMrp(billAdapter.appContext, billAdapter.billId, pos);
      Context prefsContext = billAdapter.appContext;
      // The key follows BillPrefs's layout, so bill 7 row 3 reads "bill_data7_3prodexp".
      String expiryPrefKey = "bill_data" + billAdapter.billId + "_" + pos + "prodexp";
      String expiryValue;
      StringBuilder builder;
      // A stored expiry text wins over the one built from month and year
      if (!PrefsHelper.getPrefs(prefsContext, "SP_BILLS").getString(expiryPrefKey, "").equals("")) {
         builder = new StringBuilder("Exp. date : ");
         Context expiryContext = billAdapter.appContext;
         String storedKey = "bill_data" + billAdapter.billId + "_" + pos + "prodexp";
         expiryValue = PrefsHelper.getPrefs(expiryContext, "SP_BILLS").getString(storedKey, "");
      } else {
         builder = new StringBuilder("Exp. date : ");
         expiryValue = BillExpiryHelper.getProdExpiry(billAdapter.appContext, billAdapter.billId, pos);
      }
      String expiry = builder.append(expiryValue).toString();
      // Both values pass through BillHelper.normalizeDecimal inside BillPrefs before being joined
      // into one line.
      String qtyText = "Qty: " + BillPrefs.getProdQty(billAdapter.appContext, billAdapter.billId, pos) + " + Free: "
            + BillPrefs.getProdFreeQty(billAdapter.appContext, billAdapter.billId, pos);
      String rateText = "Rate : " + BillPrefs.getRate(billAdapter.appContext, billAdapter.billId, pos);
      // GST bills show the stored final amount and other bills the plain amount. Both default to
      // "0.00" when unset, but stored text that is not a number makes Float.parseFloat throw
      // NumberFormatException on this background thread.
      String amount = "Amount : " + BillHelper.formatAmount(Float.parseFloat(BillHelper.isGstBill(billAdapter.appContext, billAdapter.billId)
                  ? BillPrefs.getProdFinalAmount(billAdapter.appContext, billAdapter.billId, pos)
                  : BillPrefs.getProdAmount(billAdapter.appContext, billAdapter.billId, pos)));
      // All ten view and text pairs are handed over in one posted BillTextUpdater rather than one
      // post per label.
      uiHandler.post(
              new BillTextUpdater(
                      vh.productTitleText, path,
                      vh.packingText, packing,
                      vh.mfdText, mfdBy,
                      vh.hsnText, hsn,
                      vh.batchNoText, batch,
                      vh.mrpText, mrp,
                      vh.expText, expiry,
                      vh.qtyText, qtyText,
                      vh.rateText, rateText,
                      vh.amountText, amount
              )
      );
   }

   public ProductInfoLoader(ViewBill2Activity.BillAdapter adapter, int position, Handler handler, ViewBill2Activity.BillAdapter.ProductViewHolder viewHolder, String expiryKey) {
      this.billAdapter = adapter;
      this.position = position;
      this.handler = handler;
      this.viewHolder = viewHolder;
      this.expiryKey = expiryKey;
   }
}
