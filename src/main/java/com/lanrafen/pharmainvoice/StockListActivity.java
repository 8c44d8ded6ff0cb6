/*
 * Lists the stock entries that the store reports as not yet migrated, and rebuilds that list on
 * every resume. onCreate binds the no-data image and the RecyclerView, and onResume and
 * loadEntries both use them. onResume sets the image from the unmigrated ids. It calls loadEntries
 * only when the store's last entry id is above zero. loadEntries makes one StockEntry per
 * unmigrated id and adds one alert above the list when there is at least one such id.
 */
package com.lanrafen.pharmainvoice;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.billing.StockEntryStore;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import helpers.ActivityHelper;
import stock.StockAdapter;
import stock.StockEntry;

import java.util.ArrayList;
import java.util.Objects;

public class StockListActivity extends BaseActivity {

    public RecyclerView recyclerView;
    public ImageView noDataImage;
    public int entryCount;
    /**
     * Replaced with a new list on each loadEntries call; it holds StockEntry objects in the order
     * the store returns the ids.
     */
    public ArrayList items;

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    public void loadEntries() {

        items = new ArrayList<StockEntry>();

        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(StockListActivity.this);
        recyclerView.setLayoutManager(layoutManager);

        // Any exception from here on, a failed cast included, reaches the catch in onResume, which
        // only prints it and leaves the screen as it was.
        ArrayList<Integer> stockIds = (ArrayList<Integer>) StockEntryStore.getUnmigratedEntryIds(StockListActivity.this);

        int nonMigratableCount = stockIds.size();

        LinearLayout migrateSection = findViewById(R.id.layStockMigrateSection);
        // Clearing first keeps repeated resumes from stacking a second alert in the section.
        migrateSection.removeAllViews();

        if(nonMigratableCount > 0) {
            View alert_prods = getLayoutInflater().inflate(R.layout.alert_layout, migrateSection, false);
            TextView alertText = (TextView) alert_prods.findViewById(R.id.txtAlertMessage);
            alertText.setText(getResources().getString(R.string.there_are_some_stock_entries_2));
            migrateSection.addView(alert_prods);
        }

        for (Integer num : stockIds) {
            int id = num;
            StockEntry entry = new StockEntry(id);
                items.add(entry);
        }

        StockAdapter prodAdapter = new StockAdapter(items, this);
        recyclerView.setAdapter(prodAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();

        entryCount = StockEntryStore.getLastEntryId(StockListActivity.this);

        // The picture follows the entries listed, which stay counted in entryCount once moved.
        if (!StockEntryStore.getUnmigratedEntryIds(StockListActivity.this).isEmpty()) {
            noDataImage.setVisibility(View.GONE);
        } else {
            noDataImage.setVisibility(View.VISIBLE);
        }

        // When the last entry id is zero or less, loadEntries is skipped, so a list built on an
        // earlier resume stays on screen unchanged.
        if (entryCount > 0) {

            try {
                loadEntries();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_list);
        ActivityHelper.setupActionBar(this, Objects.requireNonNull(getSupportActionBar()), "Stock Entries", true, false);
        noDataImage = findViewById(R.id.imgNoData);
        recyclerView = findViewById(R.id.stockRecyclerContainer);
    }
}
