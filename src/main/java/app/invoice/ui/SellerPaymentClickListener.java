/*
 * Opens MakeSellerPaymentActivity for a payment listed on a seller transactions row, sending
 * values[2] as an int in the SELLER_PAY_SELECTED extra.
 */
package app.invoice.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lanrafen.pharmainvoice.buyers.SellerTransactionsActivity;
import com.lanrafen.pharmainvoice.payments.MakeSellerPaymentActivity;

public final class SellerPaymentClickListener implements View.OnClickListener {
    public final SellerTransactionsActivity.SellerTransactionsAdapter adapter;
    public final Context context;
    /**
     * Only element 2 is read; it must exist and parse as an int, or the click throws.
     */
    public final String[] values;

    public SellerPaymentClickListener(SellerTransactionsActivity.SellerTransactionsAdapter adapter, Context context, String[] values) {
        this.adapter = adapter;
        this.context = context;
        this.values = values;
    }

    @Override
    public final void onClick(View v) {
        String label = values[2];
        // Started through adapter.activity, with context used only to build the Intent.
        adapter.activity.startActivity(new Intent(context, MakeSellerPaymentActivity.class).putExtra("SELLER_PAY_SELECTED", Integer.parseInt(label)));
    }
}
