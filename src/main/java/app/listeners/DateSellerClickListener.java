/*
 * Routes a click by kind. Kind 0 shows a date picker for the bill date, and kind 1 resets the
 * near-expiry screen to today's month and reloads it. Any other value opens the seller editor from
 * the sellers list. The target is cast in each branch, so kind and target must match.
 */
package app.listeners;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;

import app.billing.BillHelper;
import com.lanrafen.pharmainvoice.EnterBillData;
import com.lanrafen.pharmainvoice.NearExpiryActivity;
import com.lanrafen.pharmainvoice.buyers.EnterSellerActivity;
import app.invoice.ui.SellersListFragment;

public final class DateSellerClickListener implements View.OnClickListener {

    public final Object target;
    public final int kind;

    public DateSellerClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                EnterBillData activity=(EnterBillData) target;

                // The picker takes year, zero-based month and day, so thirdCount + 2000 is the
                // year and secondCount - 1 is the month; for example, 24, 3 and 15 open 15 March
                // 2024.
                new DatePickerDialog(activity, new BillDateListener(activity),
                        activity.thirdCount + 2000, activity.secondCount - 1, activity.firstCount).show();
                break;
            }

            case 1: {
                NearExpiryActivity activity=(NearExpiryActivity) target;

                activity.selectedMonth=BillHelper.getTodayDate();
                activity.loadBills(activity.selectedMonth);
                break;
            }

            default: {
                SellersListFragment fragment=(SellersListFragment) target;

                fragment.startActivity(new Intent(fragment.getContext(), EnterSellerActivity.class)
                        .putExtra("SELLER_SELECTED", -1));
            }
        }
    }
}
