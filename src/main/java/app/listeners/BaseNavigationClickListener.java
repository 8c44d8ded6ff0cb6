/*
 * Handles three clicks on BaseActivity subclasses, chosen by kind. Kind 0 runs the same home click
 * helper as the other listeners, kind 1 opens payment entry for the current buyer, and any other
 * kind opens EnterPurchInvDataActivity for the current purchase invoice. The activity is cast to
 * the concrete type for its kind, so a mismatch throws ClassCastException on click.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import app.util.ClickUtils;
import com.lanrafen.pharmainvoice.BaseActivity;
import com.lanrafen.pharmainvoice.HomeActivity;
import com.lanrafen.pharmainvoice.buyers.BuyerActivity;
import com.lanrafen.pharmainvoice.payments.PaymentMakeActivity;
import com.lanrafen.pharmainvoice.purchaseinvs.EnterPurchInvDataActivity;
import com.lanrafen.pharmainvoice.purchaseinvs.ViewPurchInvActivity;

public final class BaseNavigationClickListener implements View.OnClickListener {
    public final int kind;
    public final BaseActivity activity;

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                final HomeActivity home = ((HomeActivity) activity);

                ClickUtils.handleHomeClick(home);
                return;
            }
            case 1: {
                final BuyerActivity buyerActivity = ((BuyerActivity) activity);

                // Sends -1 under paySelctd and the buyer's id under BUYRSelctd.
                buyerActivity.startActivity(new Intent(buyerActivity, PaymentMakeActivity.class)
                        .putExtra("paySelctd", -1)
                        .putExtra("BUYRSelctd", buyerActivity.buyerId));
                return;
            }
            default: {
                final ViewPurchInvActivity invoiceActivity = ((ViewPurchInvActivity) activity);

                // The id is read at click time, so whatever invoiceId holds at that moment is sent
                // under PURCH_INV_SELECTED.
                final int invoiceId = invoiceActivity.invoiceId;

                invoiceActivity.startActivity(new Intent(invoiceActivity, EnterPurchInvDataActivity.class)
                        .putExtra("PURCH_INV_SELECTED", invoiceId));
                return;
            }
        }
    }

    public BaseNavigationClickListener(BaseActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
