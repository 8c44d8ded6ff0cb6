/*
 * Runnable that lays out the bills list. It sets a grid whose column count comes from the tablet
 * or phone resource and fills it with one BillDay per month label, built from the activity's
 * labels and id strings.
 */
package app.bills.ui;

import androidx.recyclerview.widget.GridLayoutManager;

import com.lanrafen.pharmainvoice.R;
import com.lanrafen.pharmainvoice.bills.BillsListActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class BillsListLayouter implements Runnable
{

    public BillsListLayouter(final BillsListActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        activity.billsRecycler.setHasFixedSize(true);

        activity.billsRecycler.setLayoutManager(new GridLayoutManager(activity, activity.isTablet ? activity.getResources().getInteger(R.integer.monthbills_per_row_tab) : activity.getResources().getInteger(R.integer.monthbills_per_row)));

        final ArrayList<BillDay> paymentDays = new ArrayList<>();
        // Labels and totals pair by index, so if their sizes differ no card is built and the
        // adapter gets an empty list.
        if(activity.monthLabels.size() == activity.billTotals.size())
        {

            for(int i = 0; i < activity.monthLabels.size(); i++)
            {
                // Example: "3,7" splits into ["3", "7"]. Arrays.asList returns a fixed-size list,
                // which PaymentsAdapter can reorder with set but cannot resize.
                final List<String> billsList = Arrays.asList(((String) activity.billTotals.get(i)).split(","));
                String date = (String) activity.monthLabels.get(i);
                paymentDays.add(new BillDay(date, billsList));
            }
        }

        final PaymentsAdapter paymentsAdapter = new PaymentsAdapter(paymentDays, activity);
        activity.billsRecycler.setAdapter(paymentsAdapter);
    }

    public final BillsListActivity activity;
}
