/*
 * Opens one purchase invoice when its list row is clicked, starting ViewPurchInvActivity through
 * the adapter's context with the invoice id passed as the "PURCH_INV_SELECTED" extra.
 */
package app.product.ui;

import android.content.Intent;
import android.view.View;

import com.lanrafen.pharmainvoice.purchaseinvs.ViewPurchInvActivity;

public final class PurchaseClickListener implements View.OnClickListener {
    public final PurchasesFragment.PurchasesAdapter adapter;
    public final int invoiceId;

    public PurchaseClickListener(PurchasesFragment.PurchasesAdapter adapter, int invoiceId) {
        this.adapter = adapter;
        this.invoiceId = invoiceId;
    }

    @Override
    public final void onClick(View v) {
        adapter.context.startActivity(new Intent(adapter.context, ViewPurchInvActivity.class).putExtra("PURCH_INV_SELECTED", invoiceId));
    }
}
