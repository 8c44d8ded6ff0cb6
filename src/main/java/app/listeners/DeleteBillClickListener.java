/*
 * The delete button of a confirmation dialog for the shown bill. It acts only when the text typed
 * in is exactly "DELETE", case-sensitive; any other text leaves the dialog open and nothing
 * changes.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import app.bills.ui.BillUtils;

import com.lanrafen.pharmainvoice.ViewBillData;

import helpers.PrefsHelper;
import util.StringUtil;

public class DeleteBillClickListener implements View.OnClickListener{
    public final ViewBillData activity;
    public final EditText confirmInput;
    public final Dialog dialog;

    public DeleteBillClickListener(ViewBillData activity, EditText confirmInput, Dialog dialog) {
        this.activity = activity;
        this.confirmInput = confirmInput;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // the bill is only deleted once "DELETE" has been typed
        if (confirmInput.getText().toString().equals("DELETE")) {
            dialog.dismiss();
            // The bill's own entries are left in place; it is marked deleted by adding its id to
            // the deleted-bills list, and the bill change counter is then raised by one.
            PrefsHelper.putString(activity, "SP_BILLS", "bill_datadeleted_bills",
                    StringUtil.appendId(activity.billId, BillUtils.getDeletedBills(activity)));
            activity.finish();
            BillUtils.setBillDataChangeCounter(activity, BillUtils.getBillDataChangeCounter(activity) + 1);
        }
    }
}
