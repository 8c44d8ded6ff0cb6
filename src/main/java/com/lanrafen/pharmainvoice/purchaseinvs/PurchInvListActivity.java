/*
 * Shows the purchase invoices screen. onCreate binds the views, reads a visit count to decide
 * whether to request an interstitial ad, and stores the invoice change counter as a baseline. Each
 * onResume rebuilds the stock-migration note and, when a purchase invoice id exists, reloads the
 * list only if the change counter moved or no first load has happened yet. Loading runs
 * PurchInvDatesLoader on a background thread and gives it a main-looper handler. Leaving by back
 * or the up arrow shows a loaded ad, or else advances the visit count.
 */
package com.lanrafen.pharmainvoice.purchaseinvs;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.billing.StockEntryStore;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrafen.pharmainvoice.BaseActivity;
import com.lanrafen.pharmainvoice.R;

import app.listeners.BaseActionClickListener;
import app.listeners.ObjectClickListener;
import app.billing.BillHelper;
import app.daldatix.view.PurchInvDatesLoader;
import app.daldatix.view.PurchInvListAdCallback;
import app.invoice.storage.InvoiceStorage;

import helpers.ActivityHelper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import purchase.PurchaseInvoiceHelper;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PurchInvListActivity extends BaseActivity {

    public static final int DEFAULT_FLAG = 0;

    public TextView btnNewInvoice;
    public RecyclerView invsRecycler;

    /**
     * Change-counter value seen at the last load; onResume compares against it so an unchanged
     * list is not loaded again.
     */
    public int lastVersion;
    /**
     * Both lists are replaced with fresh empty ones at the start of every load.
     */
    public ArrayList<String> invoices;
    public ArrayList<String> invoiceRows;
    /**
     * Holds the last purchase invoice id read in onResume; zero or less skips loading altogether.
     */
    public int pendingCount;
    public boolean initialLoadDone = false;
    public boolean isTablet = false;
    public ImageView noDataImage;
    /**
     * Shown on back when not null; no code in this class assigns it.
     */
    public InterstitialAd adHelper;
    /**
     * Visit count read in onCreate; it picks the ad turn and is checked again on back.
     */
    public int sessionCounter = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purch_inv_list);

        isTablet = getResources().getBoolean(R.bool.is_tablet);
        ActionBar actionBar = getSupportActionBar();
        ActivityHelper.setupActionBar(this ,actionBar,"Purchases Summary",true ,false);

        // Load an interstitial ad at intervals of the visit counter
        sessionCounter = BillHelper.getAppCount(this, "Prach_PurchInvListActivity");
        // Every sixteenth visit is an ad turn: a count of 31 gives 31 % 16 = 15, so an ad is
        // requested, while 32 gives 0 and none is.
        if (sessionCounter % 16 == 15) {
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(this, "", adRequest, new PurchInvListAdCallback(this));
        }

        btnNewInvoice = findViewById(R.id.txtHomeNewInvoice);

        LinearLayout layNoInv = findViewById(R.id.lay_no_invs_cont);
        noDataImage = findViewById(R.id.imgNoData);
        invsRecycler = findViewById(R.id.invsRecyclerContainer);

        btnNewInvoice.setOnClickListener(new BaseActionClickListener(this, 5));
 
        // Baseline taken before the first onResume, so that resume sees no change and loads
        // through the initialLoadDone branch unless the counter moved in between.
        lastVersion = InvoiceStorage.getChangeCounter(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ArrayList oldStockProds = (ArrayList) StockEntryStore.getUnmigratedEntryIds(this);
        int pending = oldStockProds.size();
        LinearLayout layPendingNote = findViewById(R.id.layOldStockMigrateSection);
        // Cleared first because onResume runs on every return to the screen and would otherwise
        // stack a second alert.
        layPendingNote.removeAllViews();
        layPendingNote.setOnClickListener(new ObjectClickListener(this, 3));

        if (pending > 0) {
            View viewPending = getLayoutInflater().inflate(R.layout.alert_layout, layPendingNote, false);
            TextView txtMessage = viewPending.findViewById(R.id.txtAlertMessage);
            txtMessage.setText(getResources().getString(R.string.there_are_some_stock_entries));
            layPendingNote.addView(viewPending);
        } else {
            // Hidden when no unmigrated stock entries remain.
            layPendingNote.setVisibility(View.GONE);
        }

        // A last invoice id of zero or less means no purchase invoices, so both the empty-image
        // update and the load are skipped.
        pendingCount = PurchaseInvoiceHelper.getLastInvoiceId(this);
        if (pendingCount > 0) {
            noDataImage.setVisibility(pendingCount > 0 ? View.GONE : View.VISIBLE);
            try {
                // A counter that differs from the snapshot means stored invoices changed since the
                // last load, so the list is rebuilt and the snapshot refreshed.
                boolean dataChanged = lastVersion != InvoiceStorage.getChangeCounter(this);
                if (dataChanged) {
                    loadInvoices();
                    lastVersion = InvoiceStorage.getChangeCounter(this);
                } else if (!initialLoadDone) {
                    loadInvoices();
                    initialLoadDone = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow goes through onBackPressed so the ad and visit-count handling also run;
        // true marks it handled.
        onBackPressed();
        return true;
    }

    public void loadInvoices() {
        invoiceRows = new ArrayList();
        invoices = new ArrayList();
        // A new single-thread executor per load; shutdown after submitting lets the queued loader
        // finish and then ends the thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // The handler is bound to the main looper, so work the loader posts through it runs on the
        // UI thread.
        Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(new PurchInvDatesLoader(this, handler));
        executor.shutdown();
    }

    @Override
    public void onBackPressed() {
        // The activity is finished first; any loaded ad is shown over the screen being left.
        super.onBackPressed();

        if (adHelper != null) {
            adHelper.show(this);
        } else {
            // The count advances only when no ad is loaded and this visit was not an ad turn, so
            // after a count of 15 whose ad never loaded, the next visit is again an ad turn.
            if (sessionCounter % 16 != 15)
                BillHelper.incrementAppCount(this, "Prach_PurchInvListActivity");
        }
    }
}
