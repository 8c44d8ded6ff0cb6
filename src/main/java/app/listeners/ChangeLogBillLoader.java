/*
 * Reads stored bill rows from the SP_BILLS preferences and registers each non-empty row as a
 * product. It then posts a kind 0 BackupPaymentsTask, carrying the shared counter, on the given
 * handler. The counter rises by one only when stored data exists, but the post happens in every
 * case, including empty data.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.os.Handler;

import app.product.ui.ProductRegistry;
import helpers.PrefsHelper;
import com.lanrafen.pharmainvoice.ChangeLogActivity;

import java.util.concurrent.atomic.AtomicInteger;

public final class ChangeLogBillLoader implements Runnable {
    public final ChangeLogActivity activity;
    public final AtomicInteger counter;
    public final Handler handler;

    public ChangeLogBillLoader(ChangeLogActivity activity, AtomicInteger counter, Handler handler) {
        this.activity = activity;
        this.counter = counter;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Load bill data
        SharedPreferences prefs = PrefsHelper.getPrefs(activity, "SP_BILLS");

        String dataDetail =
                prefs.getString("bill_data_descAd", "");

        if (!dataDetail.equals("")) {
            counter.getAndIncrement();

            // split takes a regular expression, in which each dot matches any single character; a
            // leading separator yields an empty first row, and the loop skips it.
            String[] dataDetail2 = dataDetail.split(".//.");

            for (String row : dataDetail2) {

                if (row.equals("")) {
                    continue;
                }

                ProductRegistry.addProduct(activity, row);
            }

        }

        handler.post(new BackupPaymentsTask(activity, counter, 0));
    }
}
