/*
 * Run once on the main thread, it reads activity.firstPinView, which must already be inflated when
 * run executes, gives it focus and asks the input method manager to show the soft keyboard for
 * that view.
 */
package listeners;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.lanrafen.pharmainvoice.PinSetActivity;

/**
 * Posted by PinSetActivity shortly after it resumes: focuses the first PIN field and opens the
 * keyboard on it.
 */
public final class PinSetDelayedRunnable implements Runnable {
    public final PinSetActivity activity;

    public PinSetDelayedRunnable(PinSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Focus comes first so that the keyboard request goes to the field that will receive the
        // typed digits.
        activity.firstPinView.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(activity.firstPinView, InputMethodManager.SHOW_IMPLICIT);
    }
}
