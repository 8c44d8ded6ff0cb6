/*
 * Click handler on a seller transactions row that opens ViewPurchInvActivity with its stored
 * number as the PURCH_INV_SELECTED extra.
 */
package app.invoice.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lanrafen.pharmainvoice.buyers.SellerTransactionsActivity;
import com.lanrafen.pharmainvoice.purchaseinvs.ViewPurchInvActivity;

public final class SellerInvoiceClickListener implements View.OnClickListener {
    public final SellerTransactionsActivity.SellerTransactionsAdapter adapter;
    /**
     * Used only to build the Intent; the start itself goes through adapter.activity.
     */
    public final Context context;
    /**
     * Passed through unchanged as the extra; the caller decides what number it is.
     */
    public final int position;

    public SellerInvoiceClickListener(SellerTransactionsActivity.SellerTransactionsAdapter adapter, Context context, int position) {
        this.adapter = adapter;
        this.context = context;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // Starting through adapter.activity, not context, keeps the new screen in the activity's
        // task.
        adapter.activity.startActivity(new Intent(context, ViewPurchInvActivity.class).putExtra("PURCH_INV_SELECTED", position));
    }
}
