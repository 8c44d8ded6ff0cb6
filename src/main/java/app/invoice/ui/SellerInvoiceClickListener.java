package app.invoice.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lanrafen.pharmainvoice.buyers.SellerTransactionsActivity;
import com.lanrafen.pharmainvoice.purchaseinvs.ViewPurchInvActivity;

/**
 * Opens the purchase invoice screen. position is sent unchanged as PURCH_INV_SELECTED. The intent
 * is built from context but started through the adapter's activity.
 */
public final class SellerInvoiceClickListener implements View.OnClickListener {
    public final SellerTransactionsActivity.SellerTransactionsAdapter holder;
    public final Context context;
    public final int position;

    public SellerInvoiceClickListener(SellerTransactionsActivity.SellerTransactionsAdapter holder, Context context, int position) {
        this.holder = holder;
        this.context = context;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        SellerTransactionsActivity.SellerTransactionsAdapter holder = this.holder;
        Context context = this.context;
        int position = this.position;
        // Starting through holder.activity, not context, keeps the new screen in the activity's
        // task.
        holder.activity.startActivity(new Intent(context, ViewPurchInvActivity.class).putExtra("PURCH_INV_SELECTED", position));
    }
}
