/*
 * Handles clicks for four screens and picks the action by the kind code given at construction.
 * Kind 0 gives click feedback on the about screen and opens an external store page. Kind 1 runs
 * the shared home-click handling from the PIN screen, and kind 2 opens the purchase invoice list
 * from the home screen. Any other value opens the bill editor for the bill being viewed. Each
 * branch casts the stored activity to the screen it expects, so a kind paired with the wrong
 * activity throws ClassCastException.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lanrafen.pharmainvoice.AboutUs;
import com.lanrafen.pharmainvoice.BaseActivity;
import com.lanrafen.pharmainvoice.EnterBillData;
import com.lanrafen.pharmainvoice.EnterPinActivity;
import com.lanrafen.pharmainvoice.NewHomeActivity;
import com.lanrafen.pharmainvoice.ViewBillData;
import com.lanrafen.pharmainvoice.purchaseinvs.PurchInvListActivity;
import app.util.ClickUtils;

public final class AboutActionClickListener implements View.OnClickListener {

    public final BaseActivity activity;
    /**
     * Selects the branch in onClick; every value other than 0, 1 and 2 falls to the default
     * branch.
     */
    public final int kind;

    public AboutActionClickListener(BaseActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                AboutUs activity=(AboutUs) this.activity;
                ClickUtils.clickFeedback(v);

                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.lanrafen.stickerhousesignal")));
                break;
            }

            case 1: {
                EnterPinActivity activity=(EnterPinActivity) this.activity;
                ClickUtils.handleHomeClick(activity);
                break;
            }

            case 2: {
                NewHomeActivity activity=(NewHomeActivity) this.activity;

                activity.startActivity(new Intent(activity, PurchInvListActivity.class));
                break;
            }

            default: {
                ViewBillData activity=(ViewBillData) this.activity;

                activity.startActivity(new Intent(activity, EnterBillData.class)
                        .putExtra("billSelctd", activity.billId));
            }
        }
    }
}
