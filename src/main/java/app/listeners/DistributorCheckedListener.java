/*
 * Sets the stored GST user index to 2 whenever the watched compound button on the distributor
 * details screen becomes checked.
 */
package app.listeners;

import android.widget.CompoundButton;

import com.lanrafen.pharmainvoice.DistributorDetailsActivity;

import app.invoice.BillSettings;

public final class DistributorCheckedListener implements CompoundButton.OnCheckedChangeListener{public final DistributorDetailsActivity activity;public DistributorCheckedListener(DistributorDetailsActivity activity){this.activity=activity;}
    /**
     * Unchecking does nothing, so the index keeps whatever value it already held.
     */
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {if(isChecked){BillSettings.setGstUserIndex(activity,2);}}
}
