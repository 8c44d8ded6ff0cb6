/*
 * The same class runs twice. Built with a non-zero mode, it runs on a worker thread, reads
 * storage, fills two parallel lists on the activity, then posts a mode-0 instance of itself to the
 * handler. That instance runs on the main thread and touches only views. Mode 0 must not run
 * before the lists are filled, because it only reads them.
 */
package paymenttasks;

import android.os.Handler;

import androidx.recyclerview.widget.GridLayoutManager;

import com.lanrafen.pharmainvoice.R;
import com.lanrafen.pharmainvoice.buyers.CustomerPaymentsListActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.billing.BillHelper;
import app.invoice.storage.InvoiceStorage;
import app.invoice.ui.BuyerBillUtils;
import payments.PaymentGroup;
import payments.SellerDatesAdapter;

/**
 * The per-buyer twin of app.listeners.PaymentsLoader. Any mode but 0 runs off the main thread:
 * it fills activity.paymentsList with the "yy/mm" months of the buyer's payments, newest first,
 * and activity.paymentIds with each month's comma-separated ids at the same index, then posts
 * mode 0, which shows them as month cards on the main thread.
 */
public final class PaymentsLoader implements Runnable {
    public final CustomerPaymentsListActivity activity;
    public final Handler handler;
    public final int mode;

    public PaymentsLoader(CustomerPaymentsListActivity activity, Handler handler, int mode) {
        this.activity = activity;
        this.handler = handler;
        this.mode = mode;
    }

    @Override
    public final void run() {
        if (mode != 0) {
            // The ids come from BuyerBillUtils.findBillsOfBuyer and are grouped by
            // InvoiceStorage.getBillYearMonth; the contains check keeps each month once.
            List<Integer> ids = BuyerBillUtils.findBillsOfBuyer(activity, activity.selectedId);
            ArrayList<String> months = new ArrayList<>();
            for (int id : ids) {
                String month = InvoiceStorage.getBillYearMonth(activity, id);
                if (!months.contains(month)) months.add(month);
            }
            // Sorting the "yy/mm" strings ascending and then reversing gives newest first:
            // "23/12", "24/03", "24/01" become "24/03", "24/01", "23/12".
            Collections.sort(months, String::compareToIgnoreCase);
            Collections.reverse(months);
            // Each month rescans all ids, so storage is read months times ids times. A month's
            // joined id string goes to the same index in paymentIds as the month holds in
            // paymentsList.
            for (String month : months) {
                String monthIds = "";
                for (int id : ids) {
                    if (InvoiceStorage.getBillYearMonth(activity, id).equals(month)) {
                        monthIds = BillHelper.formatPair(id, monthIds, false);
                    }
                }
                // These are appended to whatever the lists already hold; nothing clears them here.
                activity.paymentsList.add(month);
                activity.paymentIds.add(monthIds);
            }
            handler.post(new PaymentsLoader(activity, handler, 0));
            return;
        }
        activity.paymentsRecycler.setHasFixedSize(true);
        // The column count comes from an integer resource, the tablet one when activity.isTablet
        // is set.
        activity.paymentsRecycler.setLayoutManager(new GridLayoutManager(activity, activity.isTablet ? activity.getResources().getInteger(R.integer.monthbills_per_row_tab) : activity.getResources().getInteger(R.integer.monthbills_per_row)));
        List<PaymentGroup> groups = new ArrayList<>();
        for (int i = 0; i < activity.paymentsList.size(); i++) {
            // Raw list elements are cast to String, and each month's id string is split on commas
            // into the group's id list.
            groups.add(new PaymentGroup((String) activity.paymentsList.get(i), Arrays.asList(((String) activity.paymentIds.get(i)).split(","))));
        }
        activity.paymentsRecycler.setAdapter(new SellerDatesAdapter(groups, activity));
    }
}
