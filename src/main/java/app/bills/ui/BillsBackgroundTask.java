/*
 * Runnable with two jobs, chosen by mode. Mode 0 groups the list activity's bills by month label.
 * It collects the labels of the non-deleted bills from 1 to billCount, sorts them, builds one id
 * string per label into billTotals, and posts a BillsListLayouter to the handler to show the
 * result. Any other mode opens the PDF viewer on the file name given as payload.
 */
package app.bills.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import app.billing.BillHelper;

import com.lanrafen.pharmainvoice.PdfView;
import com.lanrafen.pharmainvoice.bills.BillsListActivity;

import java.util.ArrayList;
import java.util.Collections;

public final class BillsBackgroundTask implements Runnable
{
    @Override
    public final void run()
    {
        switch(mode)
        {
        case 0: {
        final BillsListActivity owneractivity = (BillsListActivity) context;
        final Handler handler = (Handler) payload;
        final int count = owneractivity.billCount;
        final ArrayList<String> localAll = new ArrayList<>();
        for(int billId = 1; billId <= count; billId++)
        {
            final boolean deleted = BillUtils.isBillDeleted(owneractivity, String.valueOf(billId));
            if(!deleted)
            {
                String label = BillUtils.billLabel(owneractivity, billId);
                if(!localAll.contains(label))
                    localAll.add(label);
            }
        }

        // monthLabels and localAll are the same list object, so the sort below also orders
        // monthLabels. The reverse then leaves it in descending case-insensitive order.
        owneractivity.monthLabels = localAll;
        Collections.sort(localAll, String::compareToIgnoreCase);
        Collections.reverse(owneractivity.monthLabels);
        // Entries are appended to billTotals one per label, in the same order, so entry i lists
        // the bills under label i. Each label rescans every bill, reading the deleted list and two
        // date parts for each one.
        for(int i = 0; i < owneractivity.monthLabels.size(); i++)
        {
            final String label = (String)owneractivity.monthLabels.get(i);
            String dayList = "";
            int billCount = owneractivity.billCount;
            for(int billId = 1; billId <= billCount; billId++)
            {
                boolean deleted = BillUtils.isBillDeleted(owneractivity, String.valueOf(billId));
                if(!deleted)
                {
                    String billLabel = BillUtils.billLabel(owneractivity, billId);
                    if(billLabel.equals(label))
                        dayList = BillHelper.formatPair(billId, dayList, false);
                }
            }

            owneractivity.billTotals.add(dayList);
        }

        // The recycler setup is posted to the handler rather than done here.
        handler.post(new BillsListLayouter(owneractivity));
        return;
        }

        default: {
        final Context owner = context;
        final String localfileUri = (String) payload;
        owner.startActivity((new Intent(owner, PdfView.class)).putExtra("fileName", localfileUri).putExtra("title", "sales report"));
        return;
        }
        }
    }

    public BillsBackgroundTask(Context context, Object payload, int flag)
    {
        mode = flag;
        this.context = context;
        this.payload = payload;
    }
    public final int mode;
    public final Context context;
    public final Object payload;
}
