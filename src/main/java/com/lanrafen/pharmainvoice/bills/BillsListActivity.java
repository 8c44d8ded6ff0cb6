/*
 * Shows the summary list of saved bills and decides on each resume whether that list must be
 * rebuilt. A shared bill data change counter is compared with the value this screen last saw. A
 * mismatch, or the first resume of this instance, runs BillsBackgroundTask off the main thread
 * after billTotals and monthLabels are cleared. A per-screen visit count spaces out interstitial
 * ads, which are shown when the user leaves.
 */
package com.lanrafen.pharmainvoice.bills;

import androidx.appcompat.app.ActionBar;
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

import app.billing.BillHelper;
import app.bills.ui.BillUtils;
import app.bills.ui.BillsAdLoadCallback;
import app.bills.ui.BillsBackgroundTask;
import app.invoice.BillSettings;
import app.listeners.MultiActionClickListener;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import helpers.ActivityHelper;
import helpers.AdHelper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public class BillsListActivity extends BaseActivity {

	public TextView newBillText;

	public ImageView noDataImage;

	public RecyclerView billsRecycler;

	public int billCount;

	public ArrayList billTotals;

	public ArrayList<String> monthLabels;

	public static final int defaultFlag = 0;

	public InterstitialAd adManager;

	public int adCycle = 0;

	public int lastSeenCount;

	public boolean loaded = false;

	public boolean isTablet = false;

	/**
	 * Replaces both lists with new empty ones before the task starts and gives the task a Handler
	 * on the main looper. shutdown lets the single worker thread end once the task finishes,
	 * without cancelling it.
	 */
	public void loadBills() {

		billTotals = new ArrayList<>();

		monthLabels = new ArrayList<>();

		ExecutorService executor = Executors.newSingleThreadExecutor();

		Handler handler = new Handler(Looper.getMainLooper());

		executor.execute(new BillsBackgroundTask(this, handler, 0));
		executor.shutdown();

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bills_list);

		isTablet = getResources().getBoolean(R.bool.is_tablet);

		ActionBar actionBar = getSupportActionBar();

		ActivityHelper.setupActionBar(this, Objects.requireNonNull(actionBar), BillSettings.getDocumentFileName(this, true, false, true) + " Summary", true, false);

		AdHelper.loadBanner((AdView) findViewById(R.id.avBillsList));

		// Visit counts 15, 31, 47 and so on leave remainder 15, which is the only case that
		// requests an ad.
		adCycle = BillHelper.getAppCount(this, "Prach_BillsListActivity");

		// Load an interstitial ad once every 16 visits
		if (adCycle % 16 == 15) {

			AdRequest adRequest = new AdRequest.Builder().build();

			InterstitialAd.load(this, "", adRequest, new BillsAdLoadCallback(this));

		}

		newBillText = findViewById(R.id.txtNewBill);

		LinearLayout noBillsCont = findViewById(R.id.lay_no_bills_cont);

		noDataImage = findViewById(R.id.imgNoData);

		billsRecycler = findViewById(R.id.billsRecyclerContainer);

		newBillText.setText("add " + BillSettings.getDocumentFileName(this, false, false, false));

		newBillText.setOnClickListener(new MultiActionClickListener(this, 2));

		// Baseline for the change counter, taken before the first onResume, so an unchanged
		// counter alone does not force a reload.
		lastSeenCount = BillUtils.getBillDataChangeCounter(this);

	}

	@Override
	public void onResume() {

		super.onResume();

		// Treated as the number of bills created. Nothing loads while it is 0, and subtracting
		// deleted bills only decides whether the empty-state image shows.
		billCount = BillHelper.getBillId(this);

		if (billCount > 0) {

			if (billCount - BillUtils.countDeletedBills(this) > 0) {

				noDataImage.setVisibility(View.GONE);

			} else {

				noDataImage.setVisibility(View.VISIBLE);

			}

			try {

				// Reloads when bill data changed since lastSeenCount and then adopts the current
				// counter. Otherwise it loads only once per activity instance, guarded by loaded.
				if (BillUtils.isNotCurrentChangeCounter(this, lastSeenCount)) {

					loadBills();

					lastSeenCount = BillUtils.getBillDataChangeCounter(this);

				} else {

					if (!loaded) {

						loadBills();

						loaded = true;

					}

				}

			} catch (Exception e) {

				e.printStackTrace();

			}

		}

	}

	@Override
	public boolean onSupportNavigateUp() {
		onBackPressed();
		return true;
	}

	/**
	 * super.onBackPressed runs first. A held interstitial is then shown; if none is held, the
	 * visit count advances unless this was an ad visit (remainder 15), where the count stays
	 * unchanged.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();

		if (adManager != null) {
			adManager.show(this);
		} else if (adCycle % 16 != 15) {
			BillHelper.incrementAppCount(this, "Prach_BillsListActivity");
		}
	}

}
