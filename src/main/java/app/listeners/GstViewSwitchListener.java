/*
 * Switches the GST calculator between one IGST row and the CGST and SGST pair, recording the
 * choice before the amounts are recomputed.
 */
package app.listeners;

import android.view.View;
import android.widget.CompoundButton;

import app.util.ClickUtils;
import com.lanrafen.pharmainvoice.GstCalculatorActivity;

public final class GstViewSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final GstCalculatorActivity activity;

    public GstViewSwitchListener(GstCalculatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean igst) {
        activity.igstSelected = igst;
        ClickUtils.hideKeyboard(activity, activity.getCurrentFocus());
        // GONE removes hidden rows from the layout, so either IGST alone or CGST with SGST takes
        // up space, never both groups at once.
        if (igst) {
            activity.cgstLayout.setVisibility(View.GONE);
            activity.sgstLayout.setVisibility(View.GONE);
            activity.igstLayout.setVisibility(View.VISIBLE);
        } else {
            activity.igstLayout.setVisibility(View.GONE);
            activity.cgstLayout.setVisibility(View.VISIBLE);
            activity.sgstLayout.setVisibility(View.VISIBLE);
        }
        activity.updateAmounts();
    }
}
