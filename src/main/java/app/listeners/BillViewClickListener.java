/*
 * Builds a click listener whose kind is fixed by the constructor used. The bill-view form exports
 * the current bill in a format chosen by list position and then closes the picking dialog. The
 * transactions-adapter form opens a bill view for the clicked row. Targets and extras are held as
 * Objects and cast back in onClick to match what each constructor stored.
 */
package app.listeners;

import app.expiry.BillExpiryHelper;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.billing.BillHelper;
import com.lanrafen.pharmainvoice.ViewBillData;
import com.lanrafen.pharmainvoice.bills.ViewBill2Activity;
import com.lanrafen.pharmainvoice.buyers.CustomerTransactionsActivity;

public final class BillViewClickListener implements View.OnClickListener {

    /**
     * target holds the activity or the adapter, and extra holds the dialog or the context,
     * depending on which constructor ran.
     */
    public final Object target, extra;
    public final int position;
    public final int kind;

    public BillViewClickListener(ViewBillData activity, int position, Dialog dialog) {
        this.kind = 0;
        target = activity;
        this.position = position;
        extra = dialog;
    }

    public BillViewClickListener(CustomerTransactionsActivity.TransactionsAdapter adapter, Context context, int position) {
        this.kind = 1;
        target = adapter;
        extra = context;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                ViewBillData activity=(ViewBillData) target;

                int position=this.position;
                Dialog dialog=(Dialog) extra;

                int billId=activity.billId;
                String filename="bill_" + BillHelper.getBillNo(activity, activity.billId)
                        + "_" + (position + 3);

                BillExpiryHelper
                        .exportBill(activity, billId,
                                filename, position + 3);

                // Dismissed only after exportBill returns.
                dialog.dismiss();
                break;
            }

            default: {
                CustomerTransactionsActivity.TransactionsAdapter adapter=
                        (CustomerTransactionsActivity.TransactionsAdapter) target;

                Context context=(Context) extra;
                int position=this.position;

                adapter.activity.startActivity(new Intent(context, ViewBill2Activity.class)
                        .putExtra("billSelctd", position));
            }
        }
    }
}
