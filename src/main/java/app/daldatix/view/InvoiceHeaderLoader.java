/*
 * Loads the header of the purchase invoice the activity shows (seller line, invoice date, rounded
 * total and product count) and posts a SetInvoiceHeaderTask on the Handler to put them on screen.
 * The seller is looked up in BillRepository by invoiceIndex, while the other values use invoiceId.
 */
package app.daldatix.view;

import android.os.Handler;

import app.invoice.BillSettings;
import app.invoice.storage.InvoiceStorage;
import data.BillRepository;
import purchase.PurchaseInvoiceHelper;

import com.lanrafen.pharmainvoice.purchaseinvs.ViewPurchInvActivity;

public final class InvoiceHeaderLoader implements Runnable {
    public final ViewPurchInvActivity activity;
    public final Handler mainHandler;

    public InvoiceHeaderLoader(ViewPurchInvActivity viewPurchInvActivity, Handler handler) {
        this.activity = viewPurchInvActivity;
        this.mainHandler = handler;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ViewPurchInvActivity viewPurchInvActivity = this.activity;
        Handler handler = this.mainHandler;
        int flag = ViewPurchInvActivity.DEFAULT_FLAG;
        String fromText = "From: " + BillRepository.getSellerName(viewPurchInvActivity, viewPurchInvActivity.invoiceIndex) + ", " + BillRepository.getSellerAddress2(viewPurchInvActivity, viewPurchInvActivity.invoiceIndex);
        String dateText = "Invoice Date : " + PurchaseInvoiceHelper.getInvoiceDate(viewPurchInvActivity, viewPurchInvActivity.invoiceId);
        float invoiceTotal = InvoiceStorage.getInvoiceTotal(viewPurchInvActivity, viewPurchInvActivity.invoiceId);
        // Math.round turns the float total into a whole number, with halves rounding up: 1234.5
        // gives 1235, shown as the currency prefix followed by "1235/-".
        String totalText = "Total Amount : " + BillSettings.getCurrencyPrefix(viewPurchInvActivity) + Math.round(invoiceTotal)
                + "/-";
        // The shown count is one more than getProductCount returns, so a result of 4 shows "No of
        // Products : 5".
        String productCountText = "No of Products : " + (PurchaseInvoiceHelper.getProductCount(viewPurchInvActivity, viewPurchInvActivity.invoiceId) + 1);
        handler.post(new SetInvoiceHeaderTask(viewPurchInvActivity, dateText, totalText, productCountText, fromText));
    }
}
