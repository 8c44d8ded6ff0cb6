/*
 * Runnable that shows the batch picker's list once its data is ready. It hides the loading layout,
 * sets a grid whose column count comes from the is_tablet resource, and builds a BatchAdapter from
 * the activity's batches, bill index, product number and selected product.
 */
package app.bills.ui;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.lanrafen.pharmainvoice.R;
import com.lanrafen.pharmainvoice.bills.ChooseBillBatchActivity;

public final class StockEntryLayouter implements Runnable
{

    public StockEntryLayouter(final ChooseBillBatchActivity chooseBillBatchActivity)
    {
        super();
        this.activity = chooseBillBatchActivity;
    }

    @Override
    public final void run()
    {
        activity.loadingLayout.setVisibility(View.GONE);

        activity.batchList.setHasFixedSize(true);
        // Unlike BillsListLayouter, the tablet choice here comes from a boolean resource, not an
        // activity field.
        activity.batchList.setLayoutManager(new GridLayoutManager(activity, activity.getResources().getBoolean(R.bool.is_tablet) ? activity.getResources().getInteger(R.integer.stoock_entry_per_row_tab) : activity.getResources().getInteger(R.integer.stoock_entry_per_row)));
        final ChooseBillBatchActivity.BatchAdapter batchesadapter = new ChooseBillBatchActivity.BatchAdapter(activity.batches, activity, activity.billIndex, activity.prodNumber, activity.selectedProd);
        activity.batchList.setAdapter(batchesadapter);
    }

    public final ChooseBillBatchActivity activity;
}
