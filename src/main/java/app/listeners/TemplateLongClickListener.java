package app.listeners;

import android.view.View;

import app.billing.BillHelper;
import app.expiry.BillExpiryHelper;

import com.lanrafen.pharmainvoice.ViewBillData;

public final class TemplateLongClickListener implements View.OnLongClickListener {
    public final ViewBillData activity;

    public TemplateLongClickListener(ViewBillData activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        // Template 0 (3, the first GST template, for a GST bill) is used when no default is stored.
        // Returning true consumes the long press, so no regular click follows.
        final int templateToShow = activity.billPrefs.getInt("app_datadefailt_template", activity.isDigitalSigned ? 3 : 0);
        BillExpiryHelper.exportBill(activity,activity.billId, "bill_"
                + BillHelper.getBillNo(activity, activity.billId) + "_" + templateToShow, templateToShow);
        return true;
    }

}
