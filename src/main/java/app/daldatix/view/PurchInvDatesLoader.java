/*
 * Runs as a Runnable away from the main thread and fills the activity's two parallel lists
 * directly. It walks invoice ids from the last one down to 1, so the first id recorded for each
 * date is its highest. The grid is requested only after the walk ends.
 */
package app.daldatix.view;

import android.os.Handler;

import app.billing.BillHelper;
import app.listeners.ListSetupTask;
import purchase.PurchaseInvoiceHelper;

import com.lanrafen.pharmainvoice.purchaseinvs.PurchInvListActivity;

/**
 * Groups the purchase invoices by the month of their date, off the main thread: fills the
 * activity's invoices with the "yy/MM" dates, newest first, and invoiceRows with each date's
 * comma-separated invoice ids, newest first, at the same index. Then posts the grid build.
 */
public final class PurchInvDatesLoader implements Runnable {
    public final PurchInvListActivity activity;
    public final Handler handler;

    public PurchInvDatesLoader(PurchInvListActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        PurchInvListActivity a = activity;
        for (int inv = PurchaseInvoiceHelper.getLastInvoiceId(a); inv > 0; inv--) {
            // Date part 2 then part 1, each padded to two digits, e.g. parts 24 and 3 give
            // "24/03".
            String date = BillHelper.padTwoDigits(PurchaseInvoiceHelper.getInvoiceDatePart(a, inv, 2)) + "/"
                    + BillHelper.padTwoDigits(PurchaseInvoiceHelper.getInvoiceDatePart(a, inv, 1));
            int index = a.invoices.indexOf(date);
            // A new date goes before the first smaller one; string order matches date order
            // because both parts have two digits, e.g. "24/11" sorts above "24/03".
            if (index == -1) {
                // Keeps the dates sorted newest first.
                index = 0;
                while (index < a.invoices.size() && a.invoices.get(index).compareTo(date) > 0) index++;
                // Both lists insert at the same index, keeping invoiceRows aligned with invoices.
                a.invoices.add(index, date);
                a.invoiceRows.add(index, "" + inv);
            } else {
                // Appended after the higher ids already there, so the text reads newest first,
                // e.g. "12,9,4".
                a.invoiceRows.set(index, a.invoiceRows.get(index) + "," + inv);
            }
        }
        // Posted once, after the loop, so ListSetupTask sees both lists complete.
        handler.post(new ListSetupTask(a, 2));
    }
}
