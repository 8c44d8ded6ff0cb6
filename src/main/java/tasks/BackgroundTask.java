package tasks;

import android.os.Handler;
import android.view.View;

import com.lanrafen.pharmainvoice.EnterPinActivity;

import helpers.PrefsHelper;

/**
 * Start-up task of the lock screen (kind 1), run on an executor: loads the data files that the
 * PIN check and the screens after it read, so the first reads on the UI thread do not wait on
 * the disk, then hides the progress bar through the main-thread handler.
 */
public final class BackgroundTask implements Runnable {
    public final EnterPinActivity activity;
    public final Handler handler;
    public final int kind;

    public BackgroundTask(EnterPinActivity activity, Handler handler, int kind) {
        this.activity = activity;
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public void run() {
        for (String file : new String[] {"SP_PIN", "SP_LOG", "SP_BILLS", "SP_APP"}) {
            PrefsHelper.getPrefs(activity, file).getAll();
        }
        handler.post(() -> activity.progressBar.setVisibility(View.GONE));
    }
}
