/*
 * Shows or hides the save and share buttons of the payment form as the amount text changes. Save
 * appears whenever the amount is non-empty. Share appears only when both the amount and the
 * receipt number are non-empty, and is hidden in every other case.
 */
package payments;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.lanrafen.pharmainvoice.payments.PaymentMakeActivity;

public final class PaymentAmountWatcher implements TextWatcher {
    public final PaymentMakeActivity activity;

    public PaymentAmountWatcher(PaymentMakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Amount "250" with an empty receipt shows save and falls through to hide share; an empty
        // amount hides both.
        if (s.length() != 0) {
            activity.saveButton.setVisibility(View.VISIBLE);
            if (!(String.valueOf(activity.receiptNumberText.getText())).equals("")) {
                activity.shareReceiptButton.setVisibility(View.VISIBLE);
                return;
            }
        } else {
            activity.saveButton.setVisibility(View.GONE);
        }
        activity.shareReceiptButton.setVisibility(View.GONE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
