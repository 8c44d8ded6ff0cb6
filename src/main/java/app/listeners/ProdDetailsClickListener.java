/*
 * Opens EnterBillProdDetails for one product row of the bill shown in a ViewBillData screen. The
 * row number, the selected product and the bill id go as extras.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.lanrafen.pharmainvoice.EnterBillProdDetails;
import com.lanrafen.pharmainvoice.ViewBillData;

public final class ProdDetailsClickListener implements View.OnClickListener {

	public final ViewBillData viewBill;
	public final int prodNo;
	public final int prodSelected;

	public ProdDetailsClickListener(ViewBillData viewBill, int prodNo, int prodSelected) {
		super();
		this.viewBill = viewBill;
		this.prodNo = prodNo;
		this.prodSelected = prodSelected;
	}

	@Override
	public final void onClick(View clk) {
		//Go to actual activity here.
		viewBill.startActivity(
				new Intent(viewBill, EnterBillProdDetails.class)
				.putExtra("prodNo", prodNo)
				.putExtra("PROD_SELECTED", prodSelected)
				.putExtra("bilId",viewBill.billId));
	}
	
}
