/*
 * Copies a date picked in the dialog into the payment activity's day, month and two-digit year
 * fields, and shows it as day/month/year text.
 */
package payments;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.lanrafen.pharmainvoice.payments.PaymentMakeActivity;

public final class PaymentDateSetListener implements DatePickerDialog.OnDateSetListener {
    public final PaymentMakeActivity activity;

    public PaymentDateSetListener(PaymentMakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        activity.day = day;
        // DatePicker months are zero-based, so index 2 becomes 3. With year 2025 and day 7 the
        // text reads 7/3/2025, with no zero padding.
        activity.month = month + 1;
        activity.year = year % 100;
        activity.paymentDateText.setText(activity.day + "/" + activity.month + "/20" + activity.year);
    }
}
