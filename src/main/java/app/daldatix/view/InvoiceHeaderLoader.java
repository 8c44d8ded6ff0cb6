package app.daldatix.view;

import android.os.Handler;
import android.support.v4.media.d_2;

import app.invoice.BillSettings;
import app.invoice.storage.InvoiceStorage;
import data.BillRepository;
import purchase.PurchaseInvoiceHelper;

import com.lanrafen.pharmainvoice.purchaseinvs.ViewPurchInvActivity;

import java.util.Objects;

/**
 * Builds the header lines for the invoice shown, off the handler's thread, then posts them to
 * SetInvoiceHeaderTask through mainHandler.
 */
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
        Objects.requireNonNull(viewPurchInvActivity);
        // The party lookups use invoiceIndex, while the other lookups use invoiceId.
        String fromText = "From: " + BillRepository.getSellerName(viewPurchInvActivity, viewPurchInvActivity.invoiceIndex) + ", " + BillRepository.getSellerAddress2(viewPurchInvActivity, viewPurchInvActivity.invoiceIndex);
        String dateText = d_2.b("Invoice Date : ").append(PurchaseInvoiceHelper.getInvoiceDate(viewPurchInvActivity, viewPurchInvActivity.invoiceId)).toString();
        float invoiceTotal = InvoiceStorage.getInvoiceTotal(viewPurchInvActivity, viewPurchInvActivity.invoiceId);
        // The total is rounded to a whole number. With prefix P, 1234.5 gives "Total Amount :
        // P1235/-".
        String totalText = d_2.b("Total Amount : ").append(BillSettings.getCurrencyPrefix(viewPurchInvActivity)).append(Math.round(invoiceTotal))
                .append("/-").toString();
        // The count shown is one more than getProductCount returns, e.g. 2 shows as "No of
        // Products : 3".
        String productCountText = d_2.b("No of Products : ").append(PurchaseInvoiceHelper.getProductCount(viewPurchInvActivity, viewPurchInvActivity.invoiceId) + 1).toString();
        handler.post(new SetInvoiceHeaderTask(viewPurchInvActivity, dateText, totalText, productCountText, fromText));
    }
}
