package app.listeners;

import android.app.Dialog;
import android.view.View;

import app.billing.BillHelper;
import app.expiry.BillExpiryHelper;

import com.lanrafen.pharmainvoice.ViewBillData;

public final class ViewBillSaveClickListener implements View.OnClickListener
{

	public final ViewBillData viewBill;
	public final int template;
	public final Dialog dialog;

	public ViewBillSaveClickListener(ViewBillData viewBill, int template, Dialog dialog) {
		super();
		this.viewBill = viewBill;
		this.template = template;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View clk)
	{
		// Writes the bill in template (0 to 2) as "bill_<bill no.>_<template>". The dialog
		// closes once the file is written.
		BillExpiryHelper.exportBill(viewBill, viewBill.billId,
				"bill_" + BillHelper.getBillNo(viewBill, viewBill.billId) + "_" + template, template);
		//Dismiss me
		dialog.dismiss();
	}
}
