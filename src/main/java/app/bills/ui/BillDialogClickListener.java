/*
 * Click handler for the bill export dialog that exports the selected bill and closes the dialog.
 * Unlike ActionClickListener, it adds three to its index before using it in the name and as the
 * export option.
 */
package app.bills.ui;

import android.app.Dialog;
import android.view.View;

import app.billing.BillHelper;
import app.expiry.BillExpiryHelper;

import com.lanrafen.pharmainvoice.bills.ViewBill2Activity;

public final class BillDialogClickListener implements View.OnClickListener
{
    public BillDialogClickListener(ViewBill2Activity viewbill2activity, int flt, Dialog dialog)
    {
        activity = viewbill2activity;
        index = flt;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view)
    {
        final ViewBill2Activity activity = this.activity;
        final int index = this.index;
        final Dialog dialog = this.dialog;
        final int billid = this.activity.selectedBillId;
        StringBuilder builder = new StringBuilder("bill_").append(BillHelper.getBillNo(activity, this.activity.selectedBillId)).append("_");
        // Example: index 0 with bill number 12 gives option 3 and the name "bill_12_3".
        int option = index + 3;
        BillExpiryHelper.exportBill(activity, billid, builder.append(option).toString(), option);
        dialog.dismiss();
    }

    public final ViewBill2Activity activity;
    public final int index;
    public final Dialog dialog;
}
