/*
 * Reads one colon-separated string, splits and reverses it, and hands the id list to
 * BackgroundTask kind 0, which is posted on the handler.
 */
package tasks;

import android.os.Handler;

import com.lanrafen.pharmainvoice.NewHomeActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.listeners.BackgroundTask;
import helpers.PrefsHelper;

/**
 * Reads NewHomeActivity's recent bills off the UI thread: the ids of SP_BILLS
 * "bill_databill_recent" (most recent last, kept by BillUtils.addRecentBill), newest first. The
 * grid is then filled on the main thread by BackgroundTask kind 0.
 */
public final class HomeBillsLoader implements Runnable {
    public final NewHomeActivity activity;
    public final Handler handler;
    public final int kind;

    public HomeBillsLoader(NewHomeActivity activity, Handler handler, int kind) {
        this.activity = activity;
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public void run() {
        String recent = PrefsHelper.getPrefs(activity, "SP_BILLS").getString("bill_databill_recent", "1:");
        // "3:7:12" gives [3, 7, 12], and [12, 7, 3] after the reverse. With nothing stored, the
        // default "1:" yields just ["1"], because split drops trailing empty strings. The ids are
        // copied into an ArrayList, which BackgroundTask receives.
        List<String> ids = new ArrayList<>(Arrays.asList(recent.split(":")));
        Collections.reverse(ids);
        handler.post(new BackgroundTask(activity, ids, 0));
    }
}
