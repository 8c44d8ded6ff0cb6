/*
 * Stores the date chosen in a picker on the bill-entry activity as day, one-based month and
 * two-digit year, then shows it in the bill details text.
 */
package app.listeners;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.lanrafen.pharmainvoice.EnterBillData;

public final class BillDateListener implements DatePickerDialog.OnDateSetListener {public final EnterBillData activity;public BillDateListener(EnterBillData activity) {this.activity = activity;}
    /**
     * DatePicker months start at 0, so 1 is added. year % 100 keeps the last two digits, so 2024
     * gives 24, and the text adds a literal "20" before them.
     */
    @Override
    public final void onDateSet(final DatePicker view, final int year, final int month, final int dayOfMonth) {activity.firstCount = dayOfMonth;activity.secondCount = month + 1;activity.thirdCount = year % 100;activity.billDetails.setText("" + activity.firstCount + " / " + activity.secondCount + "/ 20" + activity.thirdCount);}
}
