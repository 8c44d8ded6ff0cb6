/*
 * Builds the ten text lines for one product row of a purchase invoice and hands them to the UI.
 * run() reads each field of the row from InvoiceStorage for the activity's current invoiceId,
 * formats the labels, the expiry date and the amount, then posts one SetDetailTextTask on the
 * given Handler to write the strings into the ten views. No view is touched inside run() itself,
 * so all storage reads finish before the single post. The first view gets detailText1 unchanged;
 * views 2 to 10 get, in order, packing, maker, HSN code, batch, MRP, expiry, quantity, rate and
 * amount.
 */
package app.daldatix.view;

import android.os.Handler;
import android.widget.TextView;


import app.billing.BillHelper;
import app.invoice.storage.InvoiceStorage;

import com.lanrafen.pharmainvoice.purchaseinvs.ViewPurchInvActivity;

/**
 * Everything one load needs is fixed at construction, since all fields are final; another row or
 * another set of views needs a new instance.
 */
public final class DetailsLoader implements Runnable {
    public final ViewPurchInvActivity activity;
    public final int rowIndex;
    public final Handler mainHandler;
    public final TextView detailView1;
    /**
     * Passed straight through to detailView1 without any storage lookup.
     */
    public final String detailText1;
    public final TextView detailView2;
    public final TextView detailView3;
    public final TextView detailView4;
    public final TextView detailView5;
    public final TextView detailView6;
    public final TextView detailView7;
    public final TextView detailView8;
    public final TextView detailView9;
    public final TextView detailView10;

    public DetailsLoader(ViewPurchInvActivity viewPurchInvActivity, int rowIndex, Handler handler, TextView detailView1, String detailText1, TextView detailView2, TextView detailView3, TextView detailView4, TextView detailView5, TextView detailView6, TextView detailView7, TextView detailView8, TextView detailView9, TextView detailView10) {
        this.activity = viewPurchInvActivity;
        this.rowIndex = rowIndex;
        this.mainHandler = handler;
        this.detailView1 = detailView1;
        this.detailText1 = detailText1;
        this.detailView2 = detailView2;
        this.detailView3 = detailView3;
        this.detailView4 = detailView4;
        this.detailView5 = detailView5;
        this.detailView6 = detailView6;
        this.detailView7 = detailView7;
        this.detailView8 = detailView8;
        this.detailView9 = detailView9;
        this.detailView10 = detailView10;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ViewPurchInvActivity viewPurchInvActivity = this.activity;
        int row = this.rowIndex;
        Handler handler = this.mainHandler;
        TextView view1 = this.detailView1;
        String text1 = this.detailText1;
        TextView view2 = this.detailView2;
        TextView view3 = this.detailView3;
        TextView view4 = this.detailView4;
        TextView view5 = this.detailView5;
        TextView view6 = this.detailView6;
        TextView view7 = this.detailView7;
        TextView view8 = this.detailView8;
        TextView view9 = this.detailView9;
        TextView view10 = this.detailView10;
        int flag = ViewPurchInvActivity.DEFAULT_FLAG;
        // If the activity is null this fails at once, before any storage read.
        // Every lookup below uses the same invoiceId and row, so all lines describe one product.
        String packingText = "Packing : " + InvoiceStorage.getPacking(viewPurchInvActivity, viewPurchInvActivity.invoiceId, row);
        String mfdText = "Mfd by : " + InvoiceStorage.getMfdBy(viewPurchInvActivity, viewPurchInvActivity.invoiceId, row);
        String hsnText = "HSN Code : " + InvoiceStorage.getHsnCode(viewPurchInvActivity, viewPurchInvActivity.invoiceId, row);
        String batchText = "Batch No. : " + InvoiceStorage.getProdBatch(viewPurchInvActivity, viewPurchInvActivity.invoiceId, row);
        String mrpText = "MRP. : " + InvoiceStorage.getProdMrp(viewPurchInvActivity, viewPurchInvActivity.invoiceId, row);
        StringBuilder expiryBuilder = new StringBuilder("Exp. date : ");
        int invoiceId = viewPurchInvActivity.invoiceId;
        int billMonth = InvoiceStorage.getBillMonth(viewPurchInvActivity, invoiceId, row);
        int billYear = InvoiceStorage.getBillYear(viewPurchInvActivity, invoiceId, row);
        String expiry = "";
        // The expiry is built only when month or year is nonzero; with both zero it stays empty
        // and the line reads just "Exp. date : ".
        if (billMonth != 0 || billYear != 0) {
            StringBuilder monthPart = new StringBuilder()
                    .append(billMonth != 0 ? billMonth < 10 ? "0" + billMonth : "" + billMonth : "0").append("/");
            StringBuilder yearPart = new StringBuilder().append("");
            // A zero year is written as "0" without the offset, so month 4 with year 0 gives
            // "04/0", while month 3 with year 5 gives "03/24".
            if (billYear == 0) {
                billYear = 0;
            } else {
                // the stored year is offset by 19
                billYear += 19;
            }
            expiry = monthPart.append(yearPart.append(billYear).toString()).toString();
        }
        String expiryText = expiryBuilder.append(expiry).toString();
        // Quantity and free quantity share one line, for example "Qty: 10 + Free: 2".
        String qtyText = "Qty: " + InvoiceStorage.getProdQty(viewPurchInvActivity, viewPurchInvActivity.invoiceId, row) + " + Free: "
                + InvoiceStorage.getProdFreeQty(viewPurchInvActivity, viewPurchInvActivity.invoiceId, row);
        String rateText = "Rate : " + InvoiceStorage.getRate(viewPurchInvActivity, viewPurchInvActivity.invoiceId, row);
        // The stored final amount is a string parsed as a float before formatting; a null or
        // non-numeric value throws here, nothing is posted, and the views keep their old text.
        String amountText = "Amount : " + BillHelper.formatAmount(Float.parseFloat(InvoiceStorage.getProdFinalAmount(viewPurchInvActivity, viewPurchInvActivity.invoiceId, row)));
        // One post carries all ten view and text pairs, so every view changes within a single task
        // on the Handler's thread.
        handler.post(new SetDetailTextTask(view1, text1, view2, packingText, view3, mfdText, view4, hsnText, view5, batchText, view6, mrpText, view7, expiryText, view8, qtyText, view9, rateText, view10, amountText));
    }
}
