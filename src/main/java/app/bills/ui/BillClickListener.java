/*
 * Click handler that opens the bill screen for one entry of a list and passes that entry as the
 * "billSelctd" extra.
 */
package app.bills.ui;

import android.content.Intent;
import android.view.View;

import com.lanrafen.pharmainvoice.bills.ViewBill2Activity;

import java.io.Serializable;
import java.util.List;

public final class BillClickListener implements View.OnClickListener
{

    public BillClickListener(final PaymentsAdapter paymentsAdapterOwner, final List items, final int i)
    {
        super();
        adapter = paymentsAdapterOwner;
        this.items = items;
        index = i;
    }

    @Override
    public final void onClick(final View view)
    {
        final PaymentsAdapter adapter = this.adapter;
        final List items = this.items;
        final int index = this.index;
        // The entry is cast to Serializable. When PaymentsListPopulator builds this listener, the
        // list holds Integer bill ids, so the extra is an Integer.
        adapter.context.startActivity(new Intent(adapter.context, ViewBill2Activity.class).putExtra("billSelctd", (Serializable) items.get(index)));
    }

    public final PaymentsAdapter adapter;
    public final List items;
    public final int index;
}
