/*
 * Lets the user pick a batch for one product row of a bill. The bill id, row number and selected
 * product arrive as intent extras. Each resume runs BatchListLoader on a worker thread with a
 * main-looper Handler. BatchAdapter shows a New Batch row first and then one row per stored batch
 * string, and openProductDetails passes the choice to EnterBillProdDetails and closes this screen.
 */
package com.lanrafen.pharmainvoice.bills;

import androidx.appcompat.app.ActionBar;
import app.expiry.BillExpiryHelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrafen.pharmainvoice.BaseActivity;
import com.lanrafen.pharmainvoice.EnterBillProdDetails;
import com.lanrafen.pharmainvoice.R;

import app.billing.BillHelper;
import app.bills.ui.BatchClickListener;
import app.listeners.ButtonClickDispatcher;

import helpers.ActivityHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import loaders.BatchListLoader;

import model.BatchItem;

public class ChooseBillBatchActivity extends BaseActivity {

	public LinearLayout loadingLayout;

	public RecyclerView batchList;

	public ArrayList<BatchItem> batches = new ArrayList<>();

	public int billIndex;

	public int prodNumber;

	public int selectedProd;

	/**
	 * The action bar and the batch loader run on every resume, not only at creation, so returning
	 * to this screen reloads the batch list.
	 */
	@Override
	public void onResume() {
		super.onResume();


		ActionBar actionBar = getSupportActionBar();

		ActivityHelper.setupActionBar(this, Objects.requireNonNull(actionBar), "Choose a batch", true, false);

		ExecutorService executor = Executors.newSingleThreadExecutor();

		Handler handler = new Handler(Looper.getMainLooper());

		executor.execute(new BatchListLoader(this, handler, 2));
		executor.shutdown();


	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_choose_bill_batch);

		loadingLayout = findViewById(R.id.layLoading);

		batchList = findViewById(R.id.rv_batch_list);

		// Defaults when the extras are absent: bill 1, row 1, and -1 for the selected product.
		billIndex = getIntent().getIntExtra("bilId", 1);

		prodNumber = getIntent().getIntExtra("prodNo", 1);

		selectedProd = getIntent().getIntExtra("PROD_SELECTED", -1);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Every menu item is reported as handled; only home does anything, acting as back.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		}

		return true;

	}

	/**
	 * Position 0 is always the New Batch row and never reads batchItems.get(0), so the list's
	 * first entry only reserves that row, and getItemCount still counts it.
	 */
	public static final class BatchAdapter extends RecyclerView.Adapter<BatchAdapter.BatchViewHolder> {

		public final List<BatchItem> batchItems;

		public final Activity activity;

		public final int billIndex;

		public final int prodNumber;

		public final int selectedProd;

		public Context appContext;

		public static final class BatchViewHolder extends RecyclerView.ViewHolder {

			public TextView batchNameText, batchQtyText, batchExpText;

			public LinearLayout batchItemLayout;

			public BatchViewHolder(View itemView) {
				super(itemView);

				batchItemLayout = itemView.findViewById(R.id.layBatchItem);
				batchNameText = itemView.findViewById(R.id.txtBatchName);
				batchQtyText = itemView.findViewById(R.id.txtBatchQty);
				batchExpText = itemView.findViewById(R.id.txtBatchExp);

			}

		}

		public BatchAdapter(
				List<BatchItem> items,
				Activity activity,
				int billIndex,
				int prodNumber,
				int selectedProd) {
			this.batchItems = items;
			this.activity = activity;
			this.billIndex = billIndex;
			this.prodNumber = prodNumber;
			this.selectedProd = selectedProd;
			this.appContext = activity.getApplicationContext();
		}

		@Override
		public BatchAdapter.BatchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.batch_list_layout, parent, false);

			return new BatchAdapter.BatchViewHolder(view);
		}

		@Override
		public void onBindViewHolder(BatchAdapter.BatchViewHolder holder, int position) {

			if (position == 0) {

				holder.batchNameText.setText("New Batch");
				holder.batchExpText.setVisibility(View.INVISIBLE);
				holder.batchQtyText.setVisibility(View.INVISIBLE);

				// ButtonClickDispatcher receives the adapter itself rather than a batch, because
				// this row has no stored batch.
				holder.batchItemLayout.setOnClickListener(new ButtonClickDispatcher(this, 2));

			} else {

				// Batch data is stored as "name.>>.expiry.//.quantity"
				final String dataItem = batchItems.get(position).batchInfo;

				// String.split takes a regular expression, so each dot in these separators matches
				// any single character. Example: "A1.>>.3/25.//.10" gives name A1, expiry 3/25 and
				// quantity 10; a leading ".>>." gives an empty name.
				final String[] splitData = dataItem.split(".//.");
				final String batchName = splitData[0].split(".>>.")[0];
				final String batchDate = splitData[0].split(".>>.")[1];
				final String batchUnits = splitData[1];

				final String finalBatchName = batchName.equals("") ? "<no name>" : batchName;

				String expDate = "<no expiry info>";

				// "0/0" marks a batch with no expiry. Otherwise the month and year are parsed with
				// parseIntSafe and formatted separately.
				if (!batchDate.equals("0/0")) {
					expDate = BillExpiryHelper.formatMonth(BillHelper.parseIntSafe(batchDate.split("/")[0]))
							+ "/" + BillExpiryHelper.formatYear(BillHelper.parseIntSafe(batchDate.split("/")[1]));
				}


				holder.batchNameText.setText(finalBatchName);
				holder.batchExpText.setText("exp. " + expDate);
				holder.batchQtyText.setText("qty. " + batchUnits);

				// The listener receives the displayed name and expiry text, including the <no
				// name> and <no expiry info> placeholders when they apply.
				holder.batchItemLayout.setOnClickListener(new BatchClickListener(this, finalBatchName, expDate));
			}
		}

		/**
		 * Starts EnterBillProdDetails with the chosen batch and SET_DEFAULTS_ set, then finishes
		 * the hosting activity so back skips this batch screen. The row argument travels as
		 * prodNo, and the parameters shadow the adapter's fields of the same names.
		 */
		public void openProductDetails(
				int selectedProd, int billIndex, int row, String batchName, String expDate) {


			activity.startActivity(new Intent(appContext, EnterBillProdDetails.class)
					.putExtra("bilId", billIndex)
					.putExtra("prodNo", row)
					.putExtra("PROD_SELECTED", selectedProd)
					.putExtra("prodbatch", batchName)
					.putExtra("prodexp", expDate)
					.putExtra("SET_DEFAULTS_", true));

			activity.finish();
		}


		@Override
		public int getItemCount() {
			return batchItems.size();
		}
	}

}
