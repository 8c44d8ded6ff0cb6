/*
 * Click handler that serves two screens, picked by the constructor that built it. Built with a
 * bill view activity, it exports the selected bill under a name made from the bill number and its
 * index, then closes the dialog. Built with a purchase-invoice list adapter, it opens the purchase
 * invoice at its index. The mode, owner and payload fields are set once, and onClick casts owner
 * and payload back to the types that constructor took.
 */
package app.bills.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import app.billing.BillHelper;
import app.expiry.BillExpiryHelper;
import app.daldatix.view.PurchInvListAdapter;

import com.lanrafen.pharmainvoice.bills.ViewBill2Activity;
import com.lanrafen.pharmainvoice.purchaseinvs.ViewPurchInvActivity;

import java.io.Serializable;
import java.util.List;

public final class ActionClickListener
    implements android.view.View.OnClickListener
{

    public ActionClickListener(ViewBill2Activity viewbill2activityOwnee, int i, Dialog dialog)
    {
        mode = 0;
        owner = viewbill2activityOwnee;
        index = i;
        payload = dialog;
    }

    public ActionClickListener(PurchInvListAdapter purchinvlistadapterOwner, List viewpurchlist, int i)
    {
        mode = 1;
        owner = purchinvlistadapterOwner;
        payload = viewpurchlist;
        index = i;
    }

    @Override
    public final void onClick(View view)
    {
        // Only the constructors set mode, to 0 or 1, so the default branch is the adapter path.
        switch(mode)
        {
        case 0: {
            final ViewBill2Activity owneractivity = (ViewBill2Activity) owner;
            final int index = this.index;
            final Dialog dialog = (Dialog) payload;
            int billNo = BillHelper.getBillNo(owneractivity, owneractivity.selectedBillId);
            // Example: bill number 12 and index 2 give "bill_12_2", and the same index is passed
            // as the export option.
            String name = "bill_" + billNo + "_" + index;
            BillExpiryHelper.exportBill(owneractivity, owneractivity.selectedBillId, name, index);
            dialog.dismiss();
            return;
        }
        default: {
            final PurchInvListAdapter owneradapter = (PurchInvListAdapter) owner;
            final List viewpurchlist = (List) payload;
            final int listindex = index;
            // The list element at the index goes into the intent as a Serializable extra, so the
            // element must implement Serializable or the cast throws.
            owneradapter.context.startActivity((new Intent(owneradapter.context, ViewPurchInvActivity.class)).putExtra("PURCH_INV_SELECTED", (Serializable) viewpurchlist.get(listindex)));
            return;
        }
        }
    }

    public final int mode;
    public final Object owner;
    public final Object payload;
    public final int index;
}
