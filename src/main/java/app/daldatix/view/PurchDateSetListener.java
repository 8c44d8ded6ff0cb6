/*
 * Receives the DatePickerDialog result and stores it in three int fields of
 * EnterPurchInvDataActivity. It then rebuilds invDateText from those fields, not from the picker
 * arguments, so the text shows what the fields hold.
 */
package app.daldatix.view;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.lanrafen.pharmainvoice.purchaseinvs.EnterPurchInvDataActivity;

/**
 * Takes the date picked for a purchase invoice into the header screen's date parts (numProducts =
 * day, totalQty = month, invDateYear = two-digit year) and its date text.
 */
public final class PurchDateSetListener implements DatePickerDialog.OnDateSetListener {
    public final EnterPurchInvDataActivity activity;

    public PurchDateSetListener(EnterPurchInvDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        activity.numProducts = day;
        // DatePicker months are zero-based.
        activity.totalQty = month + 1;
        // Only the last two digits are kept, e.g. 2024 gives 24; the text below rebuilds the year
        // by putting "20" in front.
        activity.invDateYear = year % 100;
        // Same form as the screen's onResume, e.g. "3 / 7 / 2024".
        activity.invDateText.setText(activity.numProducts + " / " + activity.totalQty + " / 20" + activity.invDateYear);
    }
}
