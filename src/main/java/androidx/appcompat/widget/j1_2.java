package androidx.appcompat.widget;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.lanrafen.pharmainvoice.PinSetActivity;

/**
 * The app's own delayed task (placed in this package by the shrinking build; the appcompat
 * library has no such class). Kind 1, posted by PinSetActivity, focuses the first PIN field and
 * opens the keyboard on it.
 */
public final class j1_2 implements Runnable {
    public final Object target;
    public final int kind;

    public j1_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            PinSetActivity activity = (PinSetActivity) target;
            activity.firstPinView.requestFocus();
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(activity.firstPinView, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
