/*
 * Routes a click by kind to a target held as a plain Object, because one branch serves a fragment
 * rather than an activity. Kind 0 opens the buyer editor for the bill's buyer. Kind 1 moves the
 * near-expiry screen to the month after today and reloads it. Any other value starts seller
 * selection for a payment. The target is cast in each branch, so kind and target type must match.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import app.billing.BillHelper;
import com.lanrafen.pharmainvoice.EnterBillData;
import com.lanrafen.pharmainvoice.EnterBuyerActivity;
import com.lanrafen.pharmainvoice.NearExpiryActivity;
import com.lanrafen.pharmainvoice.buyers.ChooseSellerActivity;
import payments.SellerPaymentsFragment;

public final class BillActionClickListener implements View.OnClickListener {

    public final Object target;
    public final int kind;

    public BillActionClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                EnterBillData activity=(EnterBillData) target;

                activity.startActivity(new Intent(activity, EnterBuyerActivity.class)
                        .putExtra("BUYRSelctd",  activity.buyerId));
                break;
            }

            case 1: {
                NearExpiryActivity activity=(NearExpiryActivity) target;

                // Stores the month on the activity before loading, so the selected month and the
                // loaded list agree.
                activity.selectedMonth=BillHelper.addMonths(BillHelper.getTodayDate(), 1);
                activity.loadBills(activity.selectedMonth);
                break;
            }

            default: {
                SellerPaymentsFragment fragment=(SellerPaymentsFragment) target;

                fragment.startActivity(new Intent(fragment.getContext(), ChooseSellerActivity.class)
                        .putExtra("PURPOSE", "IS_FOR_PAYMENT"));
            }
        }
    }
}
