/*
 * Lists a customer's payments and handles ads. onCreate loads a banner and reads a per-screen open
 * counter to decide whether to request an interstitial. It also reads the customer id and records
 * the payment change counter as a baseline. onResume reloads through a background PaymentsLoader
 * only when that counter has moved or no load has happened yet. onBackPressed shows the
 * interstitial when adHelper is non-null; otherwise it may advance the open counter.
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

import paymenttasks.PaymentsLoader;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import app.invoice.ui.PaymentsAdLoadCallback;

import helpers.AdHelper;
import helpers.ActivityHelper;

import app.invoice.storage.InvoiceStorage;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import payments.PaymentDataUtil;

import app.billing.BillHelper;

public class CustomerPaymentsListActivity extends BaseActivity {
    public static final int NONE = 0;
    public RecyclerView paymentsRecycler;
    public ImageView noDataImage;
    public InterstitialAd adHelper;
    public int selectedId;
    public int lastCount;
    /**
     * Both lists are replaced with new empty lists at the start of every load.
     */
    public ArrayList paymentIds;
    public ArrayList paymentsList;
    public int adCounter = 0;
    public boolean loaded = false;
    public boolean isTablet = false;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cus_pay_list);
        isTablet = getResources().getBoolean(R.bool.is_tablet);
        ActivityHelper.setupActionBar(this, Objects.requireNonNull(getSupportActionBar()), "Payments Summary", true, false);
        final AdView adView = findViewById(R.id.avBillsList);
        AdHelper.loadBanner(adView);
        adCounter = BillHelper.getAppCount(this, "Prach_CustomerPaymentsListActivity");
        // Request an interstitial ad once every 16 openings
        if (adCounter % 16 == 15) {
            AdRequest adRequest = new AdRequest.Builder().build();
            String idAd = "";
            InterstitialAd.load(this, idAd, adRequest, new PaymentsAdLoadCallback(this));
        }
        TextView newBillButton = findViewById(R.id.txtNewBill);
        newBillButton.setVisibility(View.GONE);
        LinearLayout billsHolder = findViewById(R.id.lay_no_bills_cont);
        noDataImage = findViewById(R.id.imgNoData);
        paymentsRecycler = findViewById(R.id.billsRecyclerContainer);
        Intent i = getIntent();
        // Falls back to 1 when the intent has no "BUYRId" extra.
        selectedId = i.getIntExtra("BUYRId", 1);
        // The baseline lets a later resume detect payments changed while this screen was away.
        lastCount = PaymentDataUtil.getChangeCounter(this);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Nothing loads unless the stored pay id is positive.
        int count = InvoiceStorage.getPayId(this);

        if (count > 0) {
            if (count > 0) {
                noDataImage.setVisibility(View.GONE);
            } else {
                noDataImage.setVisibility(View.VISIBLE);
            }
            try {
                // A changed counter reloads and moves the baseline forward. Otherwise a load
                // happens only the first time, tracked by loaded.
                if (PaymentDataUtil.isDataChanged(this,lastCount)) {
                    loadPayments();
                    lastCount = PaymentDataUtil.getChangeCounter(this);
                } else {
                    if (!loaded) {
                        loadPayments();
                        loaded = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    public final void loadPayments() {
        paymentIds = new ArrayList<>();
        paymentsList = new ArrayList<>();
        Executor executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
        // The loader receives this activity, a main-looper handler for posting results to the UI
        // thread, and the code 2.
        executor.execute(new PaymentsLoader(this, handler, 2));
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        if (adHelper != null) {
            adHelper.show(this);
        } else if (adCounter % 16 != 15) {
            BillHelper.incrementAppCount(this, "Prach_CustomerPaymentsListActivity");
        }
    }
}
