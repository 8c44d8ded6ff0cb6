/*
 * Copies the add-GST switch into the calculator's addGst flag, hiding the soft keyboard for the
 * focused view first, then recomputes the amounts.
 */
package app.listeners;

import android.widget.CompoundButton;

import app.util.ClickUtils;
import com.lanrafen.pharmainvoice.GstCalculatorActivity;

public final class GstFlagCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final GstCalculatorActivity activity;

    public GstFlagCheckListener(GstCalculatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
        ClickUtils.hideKeyboard(activity, activity.getCurrentFocus());
        // The flag is set before updateAmounts so the recalculation uses the new state.
        activity.addGst = checked;
        activity.updateAmounts();
    }
}
