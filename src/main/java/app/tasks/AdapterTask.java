/*
 * Runs on the main thread and sets both adapters in one pass. The country adapter comes in through
 * the constructor, but the currency adapter is read from the activity's field when run() executes.
 * The loader must therefore store that field before it posts this task.
 */
package app.tasks;

import android.widget.ArrayAdapter;

import com.lanrafen.pharmainvoice.DistributorDetailsActivity;

import app.invoice.BillSettings;

/**
 * Posted to the main thread by DistributorDataLoader (kind 1): gives the country field and the
 * currency spinner their lists, then selects the stored currency again, since onResume selected
 * it before the spinner had any entries. A list that failed to load (null) is left out.
 */
public final class AdapterTask implements Runnable {
    public final DistributorDetailsActivity activity;
    public final ArrayAdapter<String> countryAdapter;
    public final int kind;

    public AdapterTask(DistributorDetailsActivity activity, ArrayAdapter<String> countryAdapter, int kind) {
        this.activity = activity;
        this.countryAdapter = countryAdapter;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (countryAdapter != null) {
            activity.countryInput.setAdapter(countryAdapter);
        }
        // The field is read now, not when the task was built, so whatever the loader last stored
        // is what the spinner gets.
        if (activity.currencyAdapter != null) {
            activity.currencySpinner.setAdapter(activity.currencyAdapter);
            activity.currencySpinner.setSelection(BillSettings.getFixedCurrency(activity));
        }
    }
}
