/*
 * Writes GST user index 1 through BillSettings only when its button becomes checked. Unchecking
 * writes nothing, so DistributorFirstModeListener, which writes 0, is the only way back to the
 * other index.
 */
package app.listeners;

import android.widget.CompoundButton;

import app.invoice.BillSettings;
import com.lanrafen.pharmainvoice.DistributorDetailsActivity;

public final class DistributorSecondModeListener implements CompoundButton.OnCheckedChangeListener {
    public final DistributorDetailsActivity activity;

    public DistributorSecondModeListener(DistributorDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            BillSettings.setGstUserIndex(activity, 1);
        }
    }
}
