/*
 * On tap, opens PaymentMakeActivity with paySelctd taken from the third element of args. args must
 * have at least three elements, and that element must be decimal text, or Integer.parseInt throws.
 */
package app.invoice.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lanrafen.pharmainvoice.buyers.CustomerTransactionsActivity;
import com.lanrafen.pharmainvoice.payments.PaymentMakeActivity;

public final class TransactionPaymentClickListener implements View.OnClickListener {
    public final Context context;
    public final CustomerTransactionsActivity.TransactionsAdapter adapter;
    public final String[] args;
    public TransactionPaymentClickListener(CustomerTransactionsActivity.TransactionsAdapter a, Context context, String[] tArgs) {
        adapter = a;
        this.context = context;
        args = tArgs;
    }
    @Override
    public final void onClick(View v) {
        adapter.activity.startActivity(new Intent(this.context, PaymentMakeActivity.class)
                .putExtra("paySelctd", Integer.parseInt(args[2])));
    }
}
