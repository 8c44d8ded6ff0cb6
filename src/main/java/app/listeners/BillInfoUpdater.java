/*
 * Runnable that, for action 0, reads a bill's buyer details, totals, date, product count, signed
 * state and credit-or-cash flag for a ViewBillData screen. It formats them into labelled strings
 * and posts a BillViewUpdater with them through the handler. The activity passed in must match the
 * action, because each branch casts it and a mismatch throws ClassCastException. The totals are
 * also written into the screen's grandTotal and baseAmount fields before the post.
 */
package app.listeners;

import android.os.Handler;

import com.lanrafen.pharmainvoice.BaseActivity;
import com.lanrafen.pharmainvoice.ViewBillData;
import com.lanrafen.pharmainvoice.utils.NotesActivity;

import app.billing.BillAmounts;
import app.billing.BillHelper;
import data.BillRepository;
import app.invoice.BillSettings;

/**
 * Action 0 gathers bill summary text and posts BillViewUpdater. Any other action posts ListSetupTask
 * 1 for a NotesActivity.
 */
public final class BillInfoUpdater implements Runnable {
    public final int action;
    public final BaseActivity activity;
    public final Handler handler;

    @Override
    public final void run() {
        switch(action) {
            case 0:
                // Load bill summary and post it to the UI
                ViewBillData b = (ViewBillData) activity;
                // Joins the three buyer fields with commas after "To: ", in the order name,
                // address, tax id.
                String buyerInfo = "To: " + BillRepository.getBuyerName(b,
                        b.billIndex) + ", " + BillRepository.getBuyerAddress(b,
                        b.billIndex) + ", "
                        + BillRepository.getBuyerTaxId(b,
                        b.billIndex);

                boolean needDiscount = BillHelper.needsBillDiscount(
                        b, b.billId);
                Math.round(b.grandTotal = BillAmounts
                        .getBaseTotal(b,
                                b.billId));
                // baseAmount is reloaded only when the bill needs a discount; otherwise its
                // earlier value is left as it was and grandTotal is shown instead.
                if(needDiscount) {
                    Math.round(b.baseAmount = BillAmounts
                            .getBillTotal(b,
                                    b.billId));
                }

                String billDate = "Bill Date : " + BillHelper
                        .getBillDate(b,
                                b.billId);
                // Rounds the chosen total to a whole number, so a total of 1249.6 appears as the
                // currency prefix followed by "1250/-".
                String totalAmount = "Total Amount : " +
                        BillSettings.getCurrencyPrefix(b) +
                        Math.round(needDiscount ?
                                b.baseAmount
                                :
                                b.grandTotal)
                        + "/-";
                String numProducts = "No of Products : " + (
                        BillHelper.getBillProductCount(b,
                                b.billId)
                        + 1);
                boolean isSigned = BillHelper.isBillSigned(b,
                        b.billId);
                // The preference key embeds the bill id, so bill 7 reads
                // "bill_data7billCreditOrCash"; a missing key counts as true and the bill is
                // labelled CREDIT BILL.
                String billType = b.billPrefs
                        .getBoolean("bill_data"
                                        + b.billId
                                        + "billCreditOrCash",
                                true) ?
                        "CREDIT BILL"
                        : "CASH BILL";
                handler.post(new BillViewUpdater(b, needDiscount, isSigned, billType, billDate,
                        totalAmount, numProducts, buyerInfo));
                break;
            default:
                // Notes setup task
                NotesActivity notes = (NotesActivity) activity;
                handler.post(new app.invoice.ui.ListSetupTask(notes, 1));
                break;
        }
    }

    public BillInfoUpdater(BaseActivity act, Handler handle, int number) {
        action = number;
        activity = act;
        handler = handle;
    }
}
