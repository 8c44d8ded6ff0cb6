/*
 * Holds the activity and, when run, works on its pinView, which must already be set by then.
 */
package listeners;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.lanrafen.pharmainvoice.EnterPinActivity;

/**
 * Posted by EnterPinActivity shortly after it resumes: focuses the PIN field and opens the
 * keyboard on it.
 */
public final class EnterPinDelayedRunnable implements Runnable {
    public final EnterPinActivity activity;

    public EnterPinDelayedRunnable(EnterPinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Focus comes first, because the input method shows the keyboard only for the view that
        // has focus.
        activity.pinView.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT is a soft request, which the system may ignore.
        imm.showSoftInput(activity.pinView, InputMethodManager.SHOW_IMPLICIT);
    }
}
