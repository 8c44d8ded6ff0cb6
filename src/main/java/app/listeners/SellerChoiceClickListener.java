/*
 * Handles two buttons by kind. Kind 0 reloads the near-expiry screen for the date three months
 * from today, and any other value opens the seller entry screen from the seller chooser. The
 * activity is cast inside each branch, so it must match kind.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import app.billing.BillHelper;

import com.lanrafen.pharmainvoice.BaseActivity;
import com.lanrafen.pharmainvoice.NearExpiryActivity;
import com.lanrafen.pharmainvoice.buyers.ChooseSellerActivity;
import com.lanrafen.pharmainvoice.buyers.EnterSellerActivity;

public final class SellerChoiceClickListener implements View.OnClickListener {

        public final int kind;
        public final BaseActivity activity;

        @Override
        public void onClick(View view) {
            switch (kind) {
                case 0 -> {
                    NearExpiryActivity nearExpiryActivity = (NearExpiryActivity) activity;
                    // Today's date only serves as the base: the next line replaces it with the
                    // date three months on, and that value is both stored and passed to loadBills.
                    nearExpiryActivity.selectedMonth = BillHelper.getTodayDate();
                    nearExpiryActivity.selectedMonth = BillHelper.addMonths(nearExpiryActivity.selectedMonth, 3);
                    nearExpiryActivity.loadBills(nearExpiryActivity.selectedMonth);
                }
                default -> {
                    ChooseSellerActivity sellerActivity = (ChooseSellerActivity) activity;
                    // SELLER_SELECTED is passed as -1; EnterSellerActivity decides what that value
                    // means.
                    sellerActivity.startActivity(new Intent(sellerActivity, EnterSellerActivity.class).putExtra("SELLER_SELECTED", -1));
                }
            }
        }

        public SellerChoiceClickListener(BaseActivity activity, int kind) {
            this.kind = kind;
            this.activity = activity;
        }
}
