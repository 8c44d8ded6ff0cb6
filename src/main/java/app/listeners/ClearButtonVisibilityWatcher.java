/*
 * Hides the EnterBuyerActivity save button while the watched field is empty and shows it as soon
 * as the field holds any text.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.lanrafen.pharmainvoice.EnterBuyerActivity;

public final class ClearButtonVisibilityWatcher implements TextWatcher {
    public final EnterBuyerActivity activity;

    @Override
    public final void afterTextChanged(Editable arg0) {
        // Checks after every edit, so deleting the last character hides the button again; a single
        // space still counts as text and keeps it visible.
        if (arg0.toString().length() == 0) {
            activity.saveButton.setVisibility(View.GONE);
        } else {
            activity.saveButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                  int arg3) {
    }

    @Override
    public final void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
    }

    public ClearButtonVisibilityWatcher(EnterBuyerActivity enteruyer) {
        activity = enteruyer;
    }
}
