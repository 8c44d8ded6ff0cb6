/*
 * Watches the GST calculator's amount field. While the text changes it picks an input filter by
 * whether a decimal point is present, and after each change it parses the amount and recalculates.
 */
package app.listeners;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;

import app.billing.BillHelper;
import app.util.DecimalInputFilter;
import app.util.NumberInputFilter;
import com.lanrafen.pharmainvoice.GstCalculatorActivity;

public final class GstTextWatcher implements TextWatcher {
    public final GstCalculatorActivity activity;

    public GstTextWatcher(GstCalculatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String t = String.valueOf(s);
        // A dot installs the decimal filter, otherwise the number filter goes in; setFilters
        // replaces the whole array, so only one of the two is active at a time.
        if (t.contains(".")) {
            activity.initialAmountInput.setFilters(new InputFilter[]{DecimalInputFilter.INSTANCE});
        } else {
            activity.initialAmountInput.setFilters(new InputFilter[]{NumberInputFilter.INSTANCE});
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        String raw = BillHelper.normalizeDecimal(s.toString());
        // Float.parseFloat throws NumberFormatException on text it cannot read, such as an empty
        // string, and then baseAmount keeps its old value and updateAmounts is not reached.
        activity.baseAmount = Float.parseFloat(raw);

        activity.updateAmounts();
    }
}
