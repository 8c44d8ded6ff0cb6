/*
 * Writes GST user index 0 through BillSettings only when its button becomes checked. Unchecking
 * writes nothing, so DistributorSecondModeListener, which writes 1, is the only way back to the
 * other index.
 */
package app.listeners;

import android.widget.CompoundButton;

import app.invoice.BillSettings;
import com.lanrafen.pharmainvoice.DistributorDetailsActivity;

public final class DistributorFirstModeListener implements CompoundButton.OnCheckedChangeListener {
    public final DistributorDetailsActivity activity;

    public DistributorFirstModeListener(DistributorDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            BillSettings.setGstUserIndex(activity, 0);
        }
    }
}
