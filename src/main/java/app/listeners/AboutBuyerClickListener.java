/*
 * Sends a click to one of four screen actions by kind. Kind 0 gives click feedback and runs the
 * shared home handling on the about screen. Kind 1 records PAN as the buyer's identity type when
 * that radio is checked, and kind 2 opens the payments list. Any other value opens the seller
 * editor for the purchase invoice's seller. The stored activity is cast in each branch, so each
 * kind must be built with its matching activity type.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.lanrafen.pharmainvoice.AboutUs;
import com.lanrafen.pharmainvoice.BaseActivity;
import com.lanrafen.pharmainvoice.EnterBuyerActivity;
import com.lanrafen.pharmainvoice.NewHomeActivity;
import com.lanrafen.pharmainvoice.PaymentsListActivity;
import com.lanrafen.pharmainvoice.buyers.EnterSellerActivity;
import com.lanrafen.pharmainvoice.purchaseinvs.EnterPurchInvDataActivity;
import data.BillRepository;
import app.util.ClickUtils;

public final class AboutBuyerClickListener implements View.OnClickListener {

    public final BaseActivity activity;
    public final int kind;

    public AboutBuyerClickListener(BaseActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                AboutUs activity=(AboutUs) this.activity;

                ClickUtils.clickFeedback(v);
                ClickUtils.handleHomeClick(activity);
                break;
            }

            case 1: {
                EnterBuyerActivity activity=(EnterBuyerActivity) this.activity;

                // Acts only when the PAN radio is checked, so a click that leaves it unchecked
                // changes neither the stored type, the hint nor the dirty flag.
                if (activity.panRadio.isChecked()) {
                    BillRepository.setIdType(activity, activity.buyerId, 1);

                    activity.gstNumberInput.setHint("Enter PAN number");
                    // Marks the buyer screen as changed after the identity type was written.
                    activity.isDirty=true;
                }
                break;
            }

            case 2: {
                NewHomeActivity activity=(NewHomeActivity) this.activity;

                activity.startActivity(new Intent(activity, PaymentsListActivity.class));
                break;
            }

            default: {
                EnterPurchInvDataActivity activity=(EnterPurchInvDataActivity) this.activity;

                activity.startActivity(new Intent(activity, EnterSellerActivity.class)
                        .putExtra("SELLER_SELECTED", activity.sellerId));
            }
        }
    }
}
