/*
 * Opens ShowLedgerActivity for one buyer when a row in the buyers list is tapped. It passes the
 * buyer id as the "BUYRId" extra and starts the screen from the adapter's context.
 */
package app.ledger;

import android.content.Intent;
import android.view.View;

import com.lanrafen.pharmainvoice.ShowLedgerActivity;

public final class OpenLedgerListener implements android.view.View.OnClickListener {
    public final BuyersLedgerAdapter adapter;
    public final int buyerId;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BuyersLedgerAdapter adapter = this.adapter;
        adapter.context.startActivity(new Intent(adapter.context, ShowLedgerActivity.class).putExtra("BUYRId", this.buyerId));
    }

    public OpenLedgerListener(BuyersLedgerAdapter buyersLedgerAdapter, int i) {
        this.adapter = buyersLedgerAdapter;
        this.buyerId = i;
    }
}
