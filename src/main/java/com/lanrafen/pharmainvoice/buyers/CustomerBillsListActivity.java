/*
 * Lists a customer's bills and handles ads. onCreate loads a banner and reads a per-screen open
 * counter to decide whether to request an interstitial. It also reads the customer id and records
 * the bill change counter as a baseline. onResume reloads through a background BillsLoader only
 * when that counter has moved or no load has happened yet. onBackPressed shows the interstitial
 * when adHelper is non-null; otherwise it may advance the open counter.
 */
package com.lanrafen.pharmainvoice.buyers;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.lanrafen.pharmainvoice.BaseActivity;
import com.lanrafen.pharmainvoice.R;

import app.bills.ui.BillUtils;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.invoice.ui.BillsAdLoadCallback;

import helpers.AdHelper;
import helpers.ActivityHelper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import billtasks.BillsLoader;

import app.billing.BillHelper;

public class CustomerBillsListActivity extends BaseActivity {
    public static final int NONE = 0;
    public RecyclerView billsRecycler;
    public ImageView noDataImage;
    public InterstitialAd adHelper;
    public int selectedId;
    public int lastCount;
    /**
     * Both lists are replaced with new empty lists at the start of every load.
     */
    public ArrayList billIds;
    public ArrayList billsList;
    public int adCounter = 0;
    public boolean loaded = false;
    public boolean isTablet = false;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bills_list);
        isTablet = getResources().getBoolean(R.bool.is_tablet);
        ActivityHelper.setupActionBar(this, Objects.requireNonNull(getSupportActionBar()), "Bills Summary", true, false);
        final AdView adView = findViewById(R.id.avBillsList);
        AdHelper.loadBanner(adView);
        adCounter = BillHelper.getAppCount(this, "Prach_CustomerBillsListActivity");
        // Request an interstitial ad once every 16 openings
        if (adCounter % 16 == 15) {
            AdRequest adRequest = new AdRequest.Builder().build();
            String idAd = "";
            InterstitialAd.load(this, idAd, adRequest, new BillsAdLoadCallback(this));
        }
        TextView newBillButton = findViewById(R.id.txtNewBill);
        newBillButton.setVisibility(View.GONE);
        LinearLayout billsHolder = findViewById(R.id.lay_no_bills_cont);
        noDataImage = findViewById(R.id.imgNoData);
        billsRecycler = findViewById(R.id.billsRecyclerContainer);
        Intent i = getIntent();
        // Falls back to 1 when the intent carries no "BUYRId" extra.
        selectedId = i.getIntExtra("BUYRId", 1);
        // Taken as a baseline so that a later resume can tell whether bills changed while this
        // screen was away.
        lastCount = BillUtils.getBillDataChangeCounter(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        int count = BillHelper.getBillId(this);
        // When the stored bill id is 0 or less, nothing loads and the no-data image keeps its
        // layout visibility.
        if (count > 0) {
            // Deleted bills are subtracted, so 5 bill ids with 5 deleted still shows the no-data
            // image.
            if (count - BillUtils.countDeletedBills(this) > 0) {
                noDataImage.setVisibility(View.GONE);
            } else {
                noDataImage.setVisibility(View.VISIBLE);
            }
            try {
                // A changed counter forces a reload and moves the baseline forward. An unchanged
                // one loads only the first time, tracked by the loaded flag.
                if (BillUtils.isNotCurrentChangeCounter(this, lastCount)) {
                    loadBills();
                    lastCount = BillUtils.getBillDataChangeCounter(this);
                } else {
                    if (!loaded) {
                        loadBills();
                        loaded = true;
                    }
                }
            } catch (Exception e) {
                // Errors are printed, and the screen keeps whatever it showed before.
                e.printStackTrace();
            }
        }
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    public final void loadBills() {
        billIds = new ArrayList<>();
        billsList = new ArrayList<>();
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
        // The loader receives this activity, a handler on the main looper for posting back to the
        // UI thread, and the code 1.
        executor.execute(new BillsLoader(this, handler, 1));
        // shutdown lets the submitted task finish and then ends the thread. A new executor is
        // created for each load.
        executor.shutdown();
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        if (adHelper != null) {
            adHelper.show(this);
        } else if (adCounter % 16 != 15) {
            BillHelper.incrementAppCount(this, "Prach_CustomerBillsListActivity");
        }
    }
}
