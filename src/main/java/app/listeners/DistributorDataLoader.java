/*
 * Runnable that builds the country and currency dropdown adapters for the distributor details
 * screen, then posts the country adapter through the handler. Country names are read for indices 1
 * to 236 and currency codes for 0 to 94. The currency adapter is written straight into the
 * activity field. The country adapter is delivered through an AdapterTask, so it is applied on the
 * handler's thread.
 */
package app.listeners;

import android.os.Handler;
import android.widget.ArrayAdapter;

import com.lanrafen.pharmainvoice.DistributorDetailsActivity;

import java.util.ArrayList;

import app.invoice.BillSettings;
import app.tasks.AdapterTask;

public final class DistributorDataLoader implements Runnable {
    public final DistributorDetailsActivity activity;
    public final Handler handler;

    public DistributorDataLoader(DistributorDetailsActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public final void run() {
        final ArrayList<String> countries = new ArrayList<>();
        ArrayAdapter<String> countryAdapter;
        try {
            // Country entries are indexed from 1
            for (int i = 1; i < 237; ++i) {
                countries.add(BillSettings.getCountryName(activity, i));
            }
            countryAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_dropdown_item_1line, countries);
        } catch (final Exception e) {
            e.printStackTrace();
            // If any single country lookup throws, the partial list is discarded and a null
            // adapter is posted instead.
            countryAdapter = null;
        }
        final ArrayList<String> currencies = new ArrayList<>();
        ArrayAdapter<String> currencyAdapter = null;
        try {
            for (int i = 0; i < 95; ++i) {
                currencies.add(BillSettings.getCurrencyCode(activity, i));
            }
            currencyAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_dropdown_item_1line, currencies);
        } catch (final Exception e) {
            e.printStackTrace();
        }
        // This is assigned directly rather than posted. It stays null if any currency lookup
        // threw, mirroring the country case.
        activity.currencyAdapter = currencyAdapter;
        // AdapterTask receives choice 1 together with the country adapter, which may be null.
        handler.post(new AdapterTask(activity, countryAdapter, 1));
    }
}
