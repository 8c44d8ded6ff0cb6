package app.invoice.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.lanrafen.pharmainvoice.buyers.EnterSellerActivity;

/**
 * Keeps saveButton visible only while the watched field holds text.
 */
public final class ClearButtonWatcher implements TextWatcher {

    public final EnterSellerActivity activity;


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any character, including a space, counts as text.
        if (s.toString().length() == 0) {
            // hide the button while the field is empty

            activity.saveButton.setVisibility(View.GONE);
        } else {
            // show the button once at least one character is present

            activity.saveButton.setVisibility(View.VISIBLE);
        }

    }

    public ClearButtonWatcher(EnterSellerActivity activity) {

        this.activity = activity;

    }

}
