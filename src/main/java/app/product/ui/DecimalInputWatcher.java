package app.product.ui;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;

import app.util.DecimalInputFilter;
import app.util.NumberInputFilter;

/**
 * Keeps the input filter matched to whether the text already has a decimal point.
 */
public final class DecimalInputWatcher implements TextWatcher {

    public final EditText editText;

    public DecimalInputWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Switch the filter depending on whether the text contains '.'
        if (String.valueOf(s).contains(".")) {
            // With a '.' present DecimalInputFilter applies, otherwise NumberInputFilter. Each
            // call replaces the whole filter array.
            editText.setFilters(new InputFilter[]{DecimalInputFilter.INSTANCE});
        } else {
            editText.setFilters(new InputFilter[]{NumberInputFilter.INSTANCE});
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {

    }
}
