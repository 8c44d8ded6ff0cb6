/*
 * Routes a click by kind. Kind 0 gives click feedback on the about screen and opens a feedback
 * email draft. Kind 1 builds a PDF report of the buyer's transactions. Any other value sends the
 * payment-type chooser on to seller selection and then closes it. The stored activity is cast in
 * each branch, so each kind needs its matching activity type.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.report.TransactionReport;
import com.lanrafen.pharmainvoice.AboutUs;
import com.lanrafen.pharmainvoice.BaseActivity;
import com.lanrafen.pharmainvoice.buyers.ChooseSellerActivity;
import com.lanrafen.pharmainvoice.buyers.CustomerTransactionsActivity;
import com.lanrafen.pharmainvoice.payments.ChoosePaymentTypeActivity;
import app.util.ClickUtils;

public final class FeedbackClickListener implements View.OnClickListener {

    public final BaseActivity activity;
    public final int kind;

    public FeedbackClickListener(BaseActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                AboutUs activity=(AboutUs) this.activity;
                ClickUtils.clickFeedback(v);

                // The subject and body are percent-encoded so that spaces and symbols survive
                // inside the mailto query.
                String subject=Uri.encode("Feedback on Pharmoice app");
                String body=Uri.encode("");

                Uri uri=Uri
                        .parse("mailto:feedback@app.example" + "?subject=" +
                                subject +"&body=" + body);

                // ACTION_VIEW with a mailto URI hands the draft to a mail app on the device.
                Intent intent=new Intent(Intent.ACTION_VIEW).setData(uri);
                activity.startActivity(intent);

                break;
            }

            case 1: {
                CustomerTransactionsActivity activity=(CustomerTransactionsActivity) this.activity;

                TransactionReport.generatePdf(activity, activity.buyerId, "cus_transactions");
                break;
            }

            default: {
                ChoosePaymentTypeActivity activity=(ChoosePaymentTypeActivity) this.activity;

                activity.startActivity(new Intent(activity, ChooseSellerActivity.class)
                        .putExtra("PURPOSE", "IS_FOR_PAYMENT"));
                // Finishes the chooser so that back from seller selection does not return to it.
                activity.finish();
            }
        }
    }
}
