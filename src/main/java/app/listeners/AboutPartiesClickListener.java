/*
 * Handles three click actions by kind. Kind 0 gives click feedback on the about screen and opens
 * an external store page. Kind 1 opens the parties screen from home. Any other value sends the
 * payment-type chooser on to buyer selection for a payment. Each branch casts the stored activity
 * to the type it needs, so the kind must match the activity passed in.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lanrafen.pharmainvoice.AboutUs;
import com.lanrafen.pharmainvoice.BaseActivity;
import com.lanrafen.pharmainvoice.NewHomeActivity;
import com.lanrafen.pharmainvoice.PartiesActivity;
import com.lanrafen.pharmainvoice.buyers.ChooseBuyerActivity;
import com.lanrafen.pharmainvoice.payments.ChoosePaymentTypeActivity;
import app.util.ClickUtils;

public final class AboutPartiesClickListener implements View.OnClickListener {

    public final BaseActivity activity;
    public final int kind;

    public AboutPartiesClickListener(BaseActivity activity, int kind) {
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
                        Uri.parse("https://play.google.com/store/apps/details?id=com.lanrafen.sadhgurustickers")));
                break;
            }

            case 1: {
                NewHomeActivity activity=(NewHomeActivity) this.activity;

                activity.startActivity(new Intent(activity, PartiesActivity.class));
                break;
            }

            default: {
                ChoosePaymentTypeActivity activity=(ChoosePaymentTypeActivity) this.activity;

                activity.startActivity(new Intent(activity, ChooseBuyerActivity.class)
                        .putExtra("IS_FOR_BILL_OR_PAYMENT", "IS_FOR_PAYMENT"));
                // Finishes the chooser after starting buyer selection, so pressing back from there
                // does not return to it.
                activity.finish();
            }
        }
    }
}
