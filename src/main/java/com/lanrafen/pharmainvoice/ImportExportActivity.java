/*
 * Shows the Import / Export screen with its title, a banner ad and Up/Back navigation. Everything
 * else on the screen comes from the layout.
 */
package com.lanrafen.pharmainvoice;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdView;

import helpers.AdHelper;

public class ImportExportActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_import_export);

        // The action bar calls are skipped when getSupportActionBar() returns null.
        if (getSupportActionBar()!=null) {
            getSupportActionBar().setTitle("Import / Export");
            getSupportActionBar().setElevation(0);
        }

        AdView av = findViewById(R.id.avImportExport);
        AdHelper.loadBanner(av);


    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * The toolbar's home item is handled as Back, the same as onSupportNavigateUp does.
     */
    @Override
    public final boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch(item.getItemId()) {
            case android.R.id.home : onBackPressed();return true;
            default : return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }
}
