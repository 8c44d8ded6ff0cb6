/*
 * One click handler for two kinds of row. Kind 0 opens a seller's transactions from SellerAdapter;
 * any other kind starts ChooseProductActivity to pick a product for a purchase invoice from
 * ViewPurchInvActivity.
 */
package app.invoice.ui;

import android.content.Intent;
import android.view.View;

import com.lanrafen.pharmainvoice.buyers.SellerTransactionsActivity;
import com.lanrafen.pharmainvoice.products.ChooseProductActivity;
import com.lanrafen.pharmainvoice.purchaseinvs.ViewPurchInvActivity;

public final class SellerOptionClickListener implements View.OnClickListener {

    /**
     * A seller id for kind 0, a product number otherwise.
     */
    public final int position;
    /**
     * Its type must match kind, or the cast in onClick throws ClassCastException.
     */
    public final Object target;
    public final int kind;

    public SellerOptionClickListener(Object target, int position, int kind) {
        this.kind = kind;
        this.target = target;
        this.position = position;
    }
    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                SellerAdapter adapter = (SellerAdapter)target;
                int sellrId = position;
                adapter.context.startActivity(new Intent(adapter.context, SellerTransactionsActivity.class).putExtra("SELLER_SELECTED", sellrId));
                break;
            }
            default: {
                ViewPurchInvActivity activity = (ViewPurchInvActivity)target;
                int prodNo = position;
                int defaultFlag = ViewPurchInvActivity.DEFAULT_FLAG;
                // The invoice id is read from the activity when the click happens, not when the
                // listener is made.
                activity.startActivity(new Intent(activity, ChooseProductActivity.class).putExtra("PURPOSE", "IS_FOR_PURCHINV_PROD").putExtra("PURCH_INV_ID", activity.invoiceId).putExtra("prodNo", prodNo));
                break;
            }
        }
    }
}
