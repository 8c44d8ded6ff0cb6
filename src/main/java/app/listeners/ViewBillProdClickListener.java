/*
 * Opens ChooseProductActivity to pick a product for one row of the bill shown in ViewBillData. The
 * request carries PURPOSE IS_FOR_BILLPROD, the bill id and the row number.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.lanrafen.pharmainvoice.ViewBillData;
import com.lanrafen.pharmainvoice.products.ChooseProductActivity;

public final class ViewBillProdClickListener implements View.OnClickListener
{

	public final ViewBillData viewBill;
	public final int prodNo;

	public ViewBillProdClickListener(ViewBillData viewBill, int prodNo) {
		super();
		this.viewBill = viewBill;
		this.prodNo = prodNo;
	}

	@Override
	public final void onClick(View clk)
	{
		//Go to actual choose product activity with extra about prodNo.
		viewBill.startActivity(new Intent(viewBill, ChooseProductActivity.class)
				.putExtra("PURPOSE", "IS_FOR_BILLPROD")
				.putExtra("bilId", viewBill.billId)
				.putExtra("prodNo", prodNo)
				);
	}
}
