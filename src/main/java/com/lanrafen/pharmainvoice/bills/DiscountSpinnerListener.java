/*
 * Saves the spinner's chosen position as the discount of the adapter's bill and redraws that
 * bill's header totals at once.
 */
package com.lanrafen.pharmainvoice.bills;

import android.view.View;
import android.widget.AdapterView;

import app.billing.BillHelper;

public final class DiscountSpinnerListener implements AdapterView.OnItemSelectedListener {

	public final ViewBill2Activity.BillAdapter adapter;
	public final ViewBill2Activity.BillAdapter.BillHeaderViewHolder holder;

	public DiscountSpinnerListener(ViewBill2Activity.BillAdapter adapter, ViewBill2Activity.BillAdapter.BillHeaderViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Stores the position index, not the entry's text; bindSummary then reads the discount
		// back from BillHelper rather than from the spinner.
		BillHelper.setBillDiscount(adapter.appContext, adapter.billId, position);
		adapter.bindSummary(holder);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
