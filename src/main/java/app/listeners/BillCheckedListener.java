/*
 * Stores the signed state of the shown bill each time the check box is toggled, with no further
 * check.
 */
package app.listeners;

import android.widget.CompoundButton;

import app.billing.BillHelper;

import com.lanrafen.pharmainvoice.ViewBillData;

public final class BillCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final ViewBillData activity;

    public BillCheckedListener(ViewBillData activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        BillHelper.setBillSigned(activity,activity.billId,isChecked);
    }

}
