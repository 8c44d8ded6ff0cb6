/*
 * Handles a tap in the buyer picker: by the adapter's purpose string it opens bill entry or
 * payment entry for the chosen buyer, then finishes the picker.
 */
package app.invoice.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lanrafen.pharmainvoice.EnterBillData;
import com.lanrafen.pharmainvoice.payments.PaymentMakeActivity;

public final class BuyerSelectClickListener implements View.OnClickListener {

    public final BuyerSimpleAdapter holder;
    public final int buyerId;

    public BuyerSelectClickListener(BuyerSimpleAdapter holder, int buyerId) {
        this.holder = holder;
        this.buyerId = buyerId;
    }

    @Override
    public final void onClick(View view) {
        Intent intent;
        // purpose must be non-null; any value other than the two below starts nothing, yet the
        // activity is still finished.
        if (holder.purpose.equals("IS_FOR_BILL")) {
            intent = new Intent(holder.context, EnterBillData.class);
            holder.activity.startActivity(intent.putExtra("billSelctd", -1).putExtra("BUYRSelctd", buyerId));
        } else if (holder.purpose.equals("IS_FOR_PAYMENT")) {
            intent = new Intent(holder.context, PaymentMakeActivity.class);
            holder.activity.startActivity(intent.putExtra("paySelctd", -1).putExtra("BUYRSelctd", buyerId));
        }

        // Finishing after starting the next screen means back from it skips this picker.
        Activity currentActivity = holder.activity;
        if (currentActivity != null)
            currentActivity.finish();

    }
}
