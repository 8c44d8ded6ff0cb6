/*
 * Runs when the delete dialog's button is pressed and acts on the activity's selected bill.
 */
package app.bills.ui;

import android.content.DialogInterface;
import android.widget.Toast;

import app.billing.BillHelper;
import helpers.PrefsHelper;
import util.StringUtil;

import com.lanrafen.pharmainvoice.bills.ViewBill2Activity;

/**
 * Marks the bill as deleted and bumps the bill data change counter.
 */
public final class DeleteBillListener implements DialogInterface.OnClickListener
{
    public DeleteBillListener(ViewBill2Activity viewbill2activity)
    {
        activity = viewbill2activity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        ViewBill2Activity current = activity;
        // The toast names the bill type, and a toast stays on screen after the activity finishes.
        Toast.makeText(current, BillHelper.getBillTypeName(current, activity.selectedBillId, true) + " deleted", Toast.LENGTH_SHORT).show();
        // The id is appended to the colon-separated list that BillUtils.isBillDeleted and
        // countDeletedBills read, so the list screens skip this bill from then on.
        PrefsHelper.putString(activity, "SP_BILLS", "bill_datadeleted_bills", StringUtil.appendId(activity.selectedBillId, BillUtils.getDeletedBills(activity)));
        activity.finish();
        // Bumping the counter lets any screen that saved the old value detect the change through
        // isNotCurrentChangeCounter.
        BillUtils.setBillDataChangeCounter(activity, BillUtils.getBillDataChangeCounter(activity) + 1);
    }

    public final ViewBill2Activity activity;
}
