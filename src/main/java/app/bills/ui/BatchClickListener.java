/*
 * Click handler for a batch row that sends the batch's name and expiry to the adapter's
 * product-details step. It also passes the adapter's product, bill index and product number, which
 * are read when the row is clicked, not when the listener is built.
 */
package app.bills.ui;

import android.view.View;

import com.lanrafen.pharmainvoice.bills.ChooseBillBatchActivity;

public final class BatchClickListener implements View.OnClickListener
{

    public BatchClickListener(final ChooseBillBatchActivity.BatchAdapter adapter, final String name,
                              final String expiry)
    {
        super();
        this.adapter = adapter;
        this.name = name;
        this.expiry = expiry;
    }

    @Override
    public final void onClick(final View view)
    {
        final ChooseBillBatchActivity.BatchAdapter adapter = this.adapter;
        String name = this.name;
        String expiry = this.expiry;
        // The placeholder texts for a missing name or expiry become empty strings, so the details
        // step never receives a placeholder.
        name = name.equals("<no name>") ? "" : name;
        expiry = expiry.equals("<no expiry info>") ? "" : expiry;
        adapter.openProductDetails(adapter.selectedProd, adapter.billIndex, adapter.prodNumber, name,
                expiry);
    }

    public final ChooseBillBatchActivity.BatchAdapter adapter;
    public final String name;
    public final String expiry;
}
