/*
 * Toggles the activity's saveDataView after each edit of the watched text, based only on whether
 * the final text is empty. The before-change and on-change callbacks do nothing.
 */
package app.daldatix.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.lanrafen.pharmainvoice.purchaseinvs.EnterPurchInvDataActivity;

/**
 * Hides the save button while the invoice number is empty and shows it otherwise.
 */
public final class ClearVisibilityWatcher implements TextWatcher {
    public final EnterPurchInvDataActivity activity;

    public ClearVisibilityWatcher(EnterPurchInvDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // GONE rather than INVISIBLE, so the layout takes back the button's space; text of only
        // spaces still counts as non-empty and shows it.
        activity.saveDataView.setVisibility(s.toString().length() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
