/*
 * run does its work on the executor thread and touches no views there. Hiding progressBar is
 * posted to the handler, because views may be changed only on the main thread.
 */
package tasks;

import android.os.Handler;
import android.view.View;

import com.lanrafen.pharmainvoice.EnterPinActivity;


/**
 * Start-up task of the lock screen (kind 1), run on an executor: when it is done it hides the
 * progress bar through the main-thread handler.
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
        handler.post(() -> activity.progressBar.setVisibility(View.GONE));
    }
}
