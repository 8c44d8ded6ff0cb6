/*
 * Shows one saved bill as a grid: a header row with date, buyer, discount controls and totals,
 * followed by product rows. The bill id comes from the intent. Every resume rebuilds the row list
 * and BillAdapter, whose header and filled product rows are loaded by BillSummaryLoader and
 * ProductInfoLoader on worker threads. The discount in effect at resume is recorded, and leaving
 * the screen bumps the shared bill change counter when the discount differs; a visit count spaces
 * out interstitial ads.
 */
package com.lanrafen.pharmainvoice.bills;

import androidx.appcompat.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.lanrafen.pharmainvoice.BaseActivity;
import com.lanrafen.pharmainvoice.R;

import app.billing.BillAmounts;
import app.billing.BillHelper;
import app.bills.ui.BillNavigationListener;
import app.bills.ui.BillPrefs;
import app.bills.ui.BillSummaryLoader;
import app.bills.ui.BillUtils;
import app.bills.ui.DeleteBillListener;
import app.bills.ui.ProductDetailClickListener;
import app.bills.ui.ProductInfoLoader;
import app.bills.ui.ViewBillAdLoadCallback;
import app.invoice.BillSettings;
import app.listeners.MenuDialogClickListener;
import app.product.ui.ProductRegistry;
import dialogs.ConfirmDialogBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import helpers.ActivityHelper;
import helpers.AdHelper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public class ViewBill2Activity extends BaseActivity {

	public int selectedBillId;

	/**
	 * Holds the positions from 0 to the product count plus one; the adapter uses only its size.
	 */
	public ArrayList rowIndexes;

	public RecyclerView billRecycler;

	public static final int defaultFlag = 0;

	public InterstitialAd adManager;

	public int adCounter = 0;

	/**
	 * The discount in effect when the screen last resumed, or 0 when the bill needs none;
	 * onBackPressed compares the current discount against it.
	 */
	public int originalDiscount = 0;

	public boolean isPaid;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_bill2);

		AdHelper.loadBanner((AdView) findViewById(R.id.avViewBill));

		// Visit counts 7, 15, 23 and so on leave remainder 7, which is the only case that requests
		// an interstitial.
		adCounter = BillHelper.getAppCount(this, "Prach_ViewBill2Activity");

		// Load an interstitial ad once every 8 visits
		if (adCounter % 8 == 7) {

			AdRequest adRequest = new AdRequest.Builder().build();

			InterstitialAd.load(this, "", adRequest, new ViewBillAdLoadCallback(this));

		}

		// Falls back to bill 1 when the extra is missing.
		selectedBillId = getIntent().getIntExtra("billSelctd", 1);

		isPaid = BillHelper.isGstBill(this, selectedBillId);

		BillUtils.getBillDataChangeCounter(this);

		billRecycler = findViewById(R.id.rv_bill_view);

		findViewById(R.id.txtViewBillPdf).setOnClickListener(new MenuDialogClickListener(this, 1));

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		if (item.getItemId() == android.R.id.home) {

			onBackPressed();

			return true;

		}

		// Deletion goes through a confirmation dialog; DeleteBillListener is attached only to its
		// DELETE button.
		if (item.getItemId() == R.id.action_bill_delete) {

			ConfirmDialogBuilder builder = new ConfirmDialogBuilder(this);

			builder.params.mTitle = "Delete " + BillHelper.getBillTypeName(this, selectedBillId, true) + "?";
			builder.params.mMessage = "Are you sure you want to delete this " + BillHelper.getBillTypeName(this, selectedBillId, false) + "?";
			builder.setPositiveButton("DELETE", new DeleteBillListener(this));
			builder.addCancelButton();
			builder.params.mIconId = R.drawable.ic_baseline_bill_dark;
			builder.show();

			return true;

		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onSupportNavigateUp() {

		onBackPressed();

		return true;

	}

	/**
	 * super.onBackPressed runs first, so the discount check and the ad happen while the activity
	 * is finishing.
	 */
	@Override
	public void onBackPressed() {

		super.onBackPressed();

		// Uses the same rule as onResume: a bill that needs no discount counts as 0, so switching
		// the discount off also counts as a change.
		int finalDiscount = BillHelper.needsBillDiscount(this, selectedBillId) ? BillHelper.getBillDiscount(this, selectedBillId) : 0;

		// Flag the bill list for a reload when the discount changed
		if (originalDiscount != finalDiscount) {

			// On resume, BillsListActivity passes its last-seen value to isNotCurrentChangeCounter
			// and reloads when that reports a change.
			int changeVar = BillUtils.getBillDataChangeCounter(this);

			BillUtils.setBillDataChangeCounter(this, changeVar + 1);

		}

		// Either shows a loaded interstitial or advances the visit count. On an ad visit with no
		// ad ready, the count stays the same, so the next visit requests an ad again.
		if (adManager != null) {
			adManager.show(this);
		} else if (adCounter % 8 != 7) {
			BillHelper.incrementAppCount(this, "Prach_ViewBill2Activity");
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		MenuInflater menuInflater = getMenuInflater();

		menuInflater.inflate(R.menu.view_bill_menu, menu);

		return true;
	}

	@Override
	public void onResume() {
		super.onResume();

		ActionBar actionBar = getSupportActionBar();

		// The type name and the bill number are joined with no separator.
		ActivityHelper.setupActionBar(this, Objects.requireNonNull(actionBar), BillHelper.getBillTypeName(this, selectedBillId, true) + "" + BillHelper.getBillNo(this, selectedBillId), true, false);

		originalDiscount = BillHelper.needsBillDiscount(this, selectedBillId) ? BillHelper.getBillDiscount(this, selectedBillId) : 0;

		rowIndexes = new ArrayList<>();

		// The bound is inclusive, giving the product count plus two rows: the header at 0 and one
		// more product row than are stored. Example: 3 products give positions 0 to 4.
		for (int i = 0; i <= BillHelper.getBillProductCount(this, selectedBillId) + 1; i++) {

			rowIndexes.add(i);

		}

		billRecycler.setHasFixedSize(true);

		// The column count comes from integer resources, chosen by the tablet boolean resource.
		billRecycler.setLayoutManager(new GridLayoutManager(this,
				getResources().getBoolean(R.bool.is_tablet) ? getResources().getInteger(R.integer.view_bill_elements_per_row_tab) : getResources().getInteger(
						R.integer.view_bill_elements_per_row)));

		// A new adapter on each resume discards the old holders, so changes to stored bill data
		// are redrawn.
		BillAdapter billAdapter = new BillAdapter(rowIndexes, this, selectedBillId);

		billRecycler.setAdapter(billAdapter);

	}

	/**
	 * Adapter over the rows of one bill; it reads all row content from stored bill data by
	 * position and billId, never from the values in rowIndexes.
	 */
	public static final class BillAdapter extends RecyclerView.Adapter<BillAdapter.BillViewHolder> {

		public final List<Integer> rowIndexes;
		public final Activity activity;
		public final int billId;
		/**
		 * Application context taken from the activity; every preference and amount lookup in the
		 * adapter uses it.
		 */
		public Context appContext;

		public static class BillViewHolder extends RecyclerView.ViewHolder {

			public BillViewHolder(View itemView) {
				super(itemView);
			}

		}

		public static final class ProductViewHolder extends BillViewHolder {

			public TextView productTitleText;

			public TextView packingText;
			public TextView mfdText;
			public TextView hsnText;
			public TextView batchNoText;
			public TextView mrpText;
			public TextView expText;
			public TextView qtyText;
			public TextView rateText;
			public TextView amountText;
			public TextView editProductButton;
			public LinearLayout newSelectLayout;
			public LinearLayout previewLayout;

			public ProductViewHolder(View itemView) {
				super(itemView);

				newSelectLayout = itemView.findViewById(R.id.layProdNewSelect);
				previewLayout = itemView.findViewById(R.id.layProdPreviewCont);

				productTitleText = itemView.findViewById(R.id.txtProdTitl);
				packingText = itemView.findViewById(R.id.viewdPacking);

				mfdText = itemView.findViewById(R.id.viewdMfd);
				hsnText = itemView.findViewById(R.id.viewdHsn);
				batchNoText = itemView.findViewById(R.id.viewdBtno);
				mrpText = itemView.findViewById(R.id.viewedMRP);
				expText = itemView.findViewById(R.id.viewdExp);
				qtyText = itemView.findViewById(R.id.viewdQty);
				rateText = itemView.findViewById(R.id.viewdRt);
				amountText = itemView.findViewById(R.id.viewdAmt);
				editProductButton = itemView.findViewById(R.id.txtEditProd);

			}

		}

		public static final class BillHeaderViewHolder extends BillViewHolder {

			public TextView dateText, creditCashText, grandTotalText, productCountText;
			public TextView discountText;

			public TextView billToText;

			public Spinner discountSpinner;

			public TextView editProductMainText;
			public CheckBox digitalSignCheck, discountCheck;

			public LinearLayout viewDiscountLayout;
			public LinearLayout discountPanel;

			public BillHeaderViewHolder(View itemView) {
				super(itemView);

				creditCashText = itemView.findViewById(R.id.txtCredCashView);
				grandTotalText = itemView.findViewById(R.id.viewBillGrTot);
				productCountText = itemView.findViewById(R.id.viewBillProdNumbs);

				dateText = itemView.findViewById(R.id.viewBillDate);
				billToText = itemView.findViewById(R.id.viewBillTo);
				discountText = itemView.findViewById(R.id.viewBillDiscount);
				discountSpinner = itemView.findViewById(R.id.spinDiscount);

				editProductMainText = itemView.findViewById(R.id.txtEditProdMain);
				digitalSignCheck = itemView.findViewById(R.id.cbDigSign);
				discountCheck = itemView.findViewById(R.id.cbDiscount);
				discountPanel = itemView.findViewById(R.id.layShowDiscountPanel);
				viewDiscountLayout = itemView.findViewById(R.id.layViewBillDiscount);

			}

		}

		public BillAdapter(List<Integer> data, Activity activity, int billId) {
			this.rowIndexes = data;
			this.activity = activity;
			this.billId = billId;
			this.appContext = activity.getApplicationContext();
		}

		@Override
		public BillViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

			BillViewHolder holder;
			View view;

			// Row 0 is the bill header, every other row is a product
			if (viewType == 0) {

				view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_bill_layout, parent, false);

				holder = new BillHeaderViewHolder(view);

			} else {

				view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_bill_prod_layout, parent, false);

				holder = new ProductViewHolder(view);

			}

			return holder;
		}

		/**
		 * Each position becomes its own view type, so a holder is never recycled into a different
		 * row, and the viewType given to onCreateViewHolder equals the position.
		 */
		@Override
		public int getItemViewType(int position) {
			return position;
		}

		@Override
		public void onBindViewHolder(final BillViewHolder holder, int position) {

			if (position == 0) {

				final BillHeaderViewHolder billHeaderViewHolder = (BillHeaderViewHolder) holder;
				// The buyer id is read on the main thread. The rest of the header is filled by
				// BillSummaryLoader on a single-thread executor created for this bind, with a
				// main-looper Handler passed along because views may only be touched on the main
				// thread.
				final int userId = BillHelper.getBillBuyerId(appContext, billId);

				ExecutorService executor = Executors.newSingleThreadExecutor();
				Handler handler = new Handler(Looper.getMainLooper());

				executor.execute(new BillSummaryLoader(this, userId, handler, billHeaderViewHolder));
				executor.shutdown();

			} else {

				final ProductViewHolder productViewHolder = (ProductViewHolder) holder;

				// The product stored at this row position; an empty string means the row has no
				// product yet.
				final String billProdId = BillPrefs.getProdDesc(appContext, billId, position);

				if (!billProdId.equals("")) {

					productViewHolder.previewLayout.setVisibility(View.VISIBLE);

					ExecutorService executor = Executors.newSingleThreadExecutor();
					Handler handler = new Handler(Looper.getMainLooper());

					executor.execute(new ProductInfoLoader(this, position, handler, productViewHolder, billProdId));
					executor.shutdown();

				} else {

					// An empty row shows the selector instead of the preview, and its click
					// listener receives the row position.
					productViewHolder.newSelectLayout.setVisibility(View.VISIBLE);

					productViewHolder.newSelectLayout.setOnClickListener(new BillNavigationListener(this, position, 0));

				}

				// This runs for empty and filled rows alike, so the edit button always gets a
				// listener keyed by this row and by the id found for the stored name.
				int productId = ProductRegistry.findProductIdByName(appContext, billProdId);

				productViewHolder.editProductButton.setOnClickListener(new ProductDetailClickListener(this, position, productId));

			}

		}

		@Override
		public int getItemCount() {
			return rowIndexes.size();
		}

		/**
		 * Recomputes the header totals from stored data. The discount is a percentage of the base
		 * total, divided by 100F so it stays a float, because int division would give 0 for any
		 * discount under 100. Example: base 250 with discount 10 gives 25.0 off and a total of
		 * 225. The discount line is always written but shown only when the bill needs a discount.
		 */
		public void bindSummary(BillHeaderViewHolder holder) {
			float baseTotal = BillAmounts.getBaseTotal(appContext, billId);

			int discount = BillHelper.getBillDiscount(appContext, billId);
			float total = BillAmounts.getBaseTotal(appContext, billId);

			String discountStr = "Bill Discount : " + discount + "% = " + BillSettings.getCurrencyPrefix(appContext)
					+ BillHelper.formatAmount((discount / 100F) * total) + "/-";

			holder.discountText.setText(discountStr);

			float finalGrossTotal = baseTotal;
			if (BillHelper.needsBillDiscount(appContext, billId)) {
				finalGrossTotal -= (discount / 100F) * total;
				holder.viewDiscountLayout.setVisibility(View.VISIBLE);
			} else {
				holder.viewDiscountLayout.setVisibility(View.GONE);
			}

			// Only the grand total is rounded to a whole number; the discount amount is formatted
			// through formatAmount.
			String grossStr = "Total Amount : " + BillSettings.getCurrencyPrefix(appContext)
					+ Math.round(finalGrossTotal) + "/-";

			holder.grandTotalText.setText(grossStr);
		}

	}
}
