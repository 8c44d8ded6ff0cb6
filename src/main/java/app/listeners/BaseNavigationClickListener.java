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

import java.util.Objects;

/**
 * Kind 0 goes home, kind 1 opens a payment for the current buyer, and any other kind opens the
 * purchase invoice editor. activity must match the cast.
 */
public final class BaseNavigationClickListener implements View.OnClickListener {
    public final int kind;
    public final BaseActivity activity;

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                final HomeActivity activity1 = ((HomeActivity) activity);
                Objects.requireNonNull(activity1);

                ClickUtils.handleHomeClick(activity1);
                return;
            }
            case 1: {
                final BuyerActivity activity2 = ((BuyerActivity) activity);
                Objects.requireNonNull(activity2);

                activity2.startActivity(new Intent(activity2, PaymentMakeActivity.class)
                        .putExtra("paySelctd", -1)
                        .putExtra("BUYRSelctd", activity2.buyerId));
                return;
            }
            default: {
                final ViewPurchInvActivity activity3 = ((ViewPurchInvActivity) activity);

                // The invoice id is read at click time, so the latest value on the activity is
                // used.
                final int invoiceId = activity3.invoiceId;

                activity3.startActivity(new Intent(activity3, EnterPurchInvDataActivity.class)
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
