/*
 * Keeps the share button in step with a second field of the payment form, but only once the amount
 * has text.
 */
package payments;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.lanrafen.pharmainvoice.payments.PaymentMakeActivity;

public final class PaymentFieldWatcher implements TextWatcher {
    public final PaymentMakeActivity activity;

    public PaymentFieldWatcher(PaymentMakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // With an empty amount this does nothing and leaves share as PaymentAmountWatcher set it.
        // Otherwise share is shown while this field is non-empty and hidden when it is cleared.
        if (!(String.valueOf(activity.amountInput.getText())).equals("")) {
            if (s.length() != 0) {
                activity.shareReceiptButton.setVisibility(View.VISIBLE);
            } else {
                activity.shareReceiptButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
