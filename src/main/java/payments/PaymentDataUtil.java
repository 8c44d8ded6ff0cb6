/*
 * Static helpers for customer payments: a change-counter check against a stored preference, and
 * two scans over payment ids 1 through billCount that group ids by their stored year-month value.
 */
package payments;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import helpers.PrefsHelper;
import app.invoice.storage.InvoiceStorage;
import app.billing.BillHelper;

public final class PaymentDataUtil {
    
    public static boolean isDataChanged(Context appContext, int savedChangeCount) {
        // Returns true whenever the stored counter differs from the snapshot, in either direction.
        return savedChangeCount != getChangeCounter(appContext);
    }

    public static String collectIdsForDate(Context appContext, String yearMonth, int billCount) {
        String ids = "";
        // Each matching id is folded into the accumulated string by BillHelper.formatPair, in
        // ascending id order.
        for (int i = 1; i <= billCount; i++) {
            String billdateymonth = InvoiceStorage.getBillYearMonth(appContext, i);
            if (billdateymonth.equals(yearMonth)) ids = BillHelper.formatPair(i, ids, false);
        }
        return ids;
    }

    public static List<String> uniqueDates(Context appContext, int billCount) {
        List<String> dates = new ArrayList<>();
        for (int i = 1; i <= billCount; i++) {
            String billdateymonth = InvoiceStorage.getBillYearMonth(appContext, i);
            // Keeps first-seen order; the contains check makes this quadratic in the number of
            // distinct months.
            if (!dates.contains(billdateymonth)) dates.add(billdateymonth);
        }
        return dates;
    }

    public static int getChangeCounter(Context appContext) {
        // Defaults to 0 when the key has never been written.
        return PrefsHelper.getPrefs(appContext, "SP_PAY").getInt("pay_dataPAY_DATA_CHANGE_COUNTER", 0);
    }
}
