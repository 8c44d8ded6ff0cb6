/*
 * One of three watchers that share TaxRateSelectedListener.recompute. Each edit of discEdit first
 * replaces that field's input filter, then recomputes the line with the GST position now selected
 * in gstSpinner, so amounts follow every keystroke. All the work is in onTextChanged.
 */
package app.daldatix.view;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;

import app.util.DecimalInputFilter;
import app.util.NumberInputFilter;

import com.lanrafen.pharmainvoice.purchaseinvs.EnterPurchInvProdDetailsActivity;

/**
 * Watches the purchase line's discount field: switches its decimal filter and recomputes the amounts.
 */
public final class FirstFieldWatcher implements TextWatcher {
    public final EnterPurchInvProdDetailsActivity activity;

    public FirstFieldWatcher(EnterPurchInvProdDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The decimal filter is used once a point has been typed, otherwise the whole-number one.
        activity.discEdit.setFilters(new InputFilter[]{String.valueOf(s).contains(".") ? DecimalInputFilter.INSTANCE : NumberInputFilter.INSTANCE});
        // Reads the spinner's current position rather than a stored rate, so the rate already
        // chosen still applies after a discount edit.
        TaxRateSelectedListener.recompute(activity, activity.gstSpinner.getSelectedItemPosition());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
