/*
 * The position is stored, not the year: with position 0 as 2015, position 9 stands for 2024. A
 * Spinner reports its initial selection too, so attaching the listener saves the starting
 * position. onNothingSelected leaves the stored value alone.
 */
package reporting;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import helpers.PrefsHelper;

/**
 * Keeps the report year (position 0 = 2015) chosen on a report screen's spinner: its position goes to SP_REPORTS
 * "MONTHLY_REPORTS_YEAR", which the report screens and the report PDFs read back.
 */
public final class YearSelectListener implements AdapterView.OnItemSelectedListener {
    public final Context context;

    public YearSelectListener(Context context) {
        this.context = context;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        PrefsHelper.putInt(context, "SP_REPORTS", "MONTHLY_REPORTS_YEAR", position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
