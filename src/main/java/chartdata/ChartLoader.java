/*
 * One class does both halves of the load. An instance with a non-zero mode fills the activity's
 * chartValues and labels off the main thread, then posts an instance with mode 0, which builds the
 * BarData. Mode 0 reads only what the first half filled, so the two must run in that order.
 */
package chartdata;

import android.os.Handler;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.lanrafen.pharmainvoice.buyers.CustomerMenuActivity;

import java.util.ArrayList;

import app.billing.BillHelper;
import app.invoice.ui.BuyerBillUtils;

/**
 * Chart of a buyer's billing on the customer menu. Any mode but 0 runs off the main thread: it
 * puts one bar per month for the last twelve months, oldest first, each the buyer's bill total
 * for that month, into activity.chartValues with the month names in activity.labels, then posts
 * mode 0, which hands them to the chart on the main thread.
 */
public final class ChartLoader implements Runnable {
    public final CustomerMenuActivity activity;
    public final Handler handler;
    public final int mode;

    public ChartLoader(CustomerMenuActivity activity, Handler handler, int mode) {
        this.activity = activity;
        this.handler = handler;
        this.mode = mode;
    }

    @Override
    public final void run() {
        if (mode != 0) {
            // Part 1 is used as the month, and part 2 as a two-digit year that gets 2000 added,
            // e.g. 24 becomes 2024.
            int month = Integer.parseInt(BillHelper.getDatePart(1));
            int year = Integer.parseInt(BillHelper.getDatePart(2)) + 2000;
            // Steps back eleven months from this one.
            month -= 11;
            // Wraps into the previous year; e.g. month 3 of year Y gives 3−11 = −8, which becomes
            // month 4 of Y−1.
            if (month < 1) {
                month += 12;
                year--;
            }
            for (int i = 0; i < 12; i++) {
                // The bar's x value is its index, 0 for the oldest month, and labels gets the
                // matching month name at the same index.
                activity.chartValues.add(new BarEntry(i, BuyerBillUtils.getTotalForPeriod(activity, activity.buyerId, month, year)));
                activity.labels.add(BillHelper.getMonthName(String.valueOf(month)));
                // After December the month rolls over to January of the next year.
                if (++month > 12) {
                    month = 1;
                    year++;
                }
            }
            handler.post(new ChartLoader(activity, handler, 0));
            return;
        }
        // dataSets is replaced rather than appended to, so the chart gets a single set.
        activity.dataSets = new ArrayList();
        activity.dataSets.add(new BarDataSet(activity.chartValues, "Bills"));
        activity.chart.setData(new BarData(activity.dataSets));
    }
}
