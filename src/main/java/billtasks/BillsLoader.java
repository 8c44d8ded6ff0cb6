/*
 * Builds two parallel lists on the activity, month labels and their bill ids, then hands the
 * display to ListSetupTask through the handler. Because it appends to the activity's lists, they
 * must be empty before it runs, or the months appear twice.
 */
package billtasks;

import android.os.Handler;

import com.lanrafen.pharmainvoice.buyers.CustomerBillsListActivity;

import java.util.ArrayList;
import java.util.Collections;

import app.billing.BillHelper;
import app.bills.ui.BillUtils;
import app.invoice.ui.BuyerBillUtils;
import app.invoice.ui.ListSetupTask;

/**
 * Runs off the main thread: groups the buyer's bills (not deleted) by month, fills
 * activity.billsList with the "yy/mm" labels, newest first, and activity.billIds with each
 * month's comma-separated ids at the same index, then posts ListSetupTask 0. mode is the kind the
 * caller asks for; 1 is the only one.
 */
public final class BillsLoader implements Runnable {
    public final CustomerBillsListActivity activity;
    public final Handler handler;
    public final int mode;

    public BillsLoader(CustomerBillsListActivity activity, Handler handler, int mode) {
        this.activity = activity;
        this.handler = handler;
        this.mode = mode;
    }

    @Override
    public final void run() {
        String ids = BuyerBillUtils.getBuyerBillIdsString(activity, activity.selectedId);
        // An empty id string gives no bills, instead of one blank id that Integer.parseInt would
        // reject.
        String[] billIds = ids.equals("") ? new String[0] : ids.split(",");
        ArrayList<String> labels = new ArrayList<>();
        for (String id : billIds) {
            String label = BillUtils.billLabel(activity, Integer.parseInt(id));
            // The contains check keeps each month once, however many bills fall in it.
            if (!labels.contains(label)) labels.add(label);
        }
        // A case-insensitive sort followed by a reverse puts the newest month first, because
        // "yy/mm" labels with two-digit parts compare in date order; e.g. "24/03", "25/01",
        // "24/11" become "25/01", "24/11", "24/03".
        Collections.sort(labels, String::compareToIgnoreCase);
        Collections.reverse(labels);
        for (String label : labels) {
            String monthIds = "";
            // Every bill is scanned again for each label, and billLabel is called again each time,
            // so the work grows with labels times bills.
            for (String id : billIds) {
                if (BillUtils.billLabel(activity, Integer.parseInt(id)).equals(label)) {
                    monthIds = BillHelper.formatPair(Integer.parseInt(id), monthIds, false);
                }
            }
            activity.billsList.add(label);
            activity.billIds.add(monthIds);
        }
        handler.post(new ListSetupTask(activity, 0));
    }
}
