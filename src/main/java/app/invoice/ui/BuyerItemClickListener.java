/*
 * Opens CustomerTransactionsActivity for the tapped buyer row, sending the id as the BUYRSelctd
 * extra and starting through the adapter's context.
 */
package app.invoice.ui;

import android.content.Intent;
import android.view.View;

import com.lanrafen.pharmainvoice.buyers.CustomerTransactionsActivity;

public final class BuyerItemClickListener implements View.OnClickListener {

    public final BuyerAdapter owner;
    public final int position;

    public BuyerItemClickListener(BuyerAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        BuyerAdapter adapter = owner;
        // position carries the buyer id set by BuyerBindRunnable, not a list index.
        int buyerId = position;
        adapter.context.startActivity(new Intent(adapter.context, CustomerTransactionsActivity.class).putExtra("BUYRSelctd", buyerId));
    }
}
