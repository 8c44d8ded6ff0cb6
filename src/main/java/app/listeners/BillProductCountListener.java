/*
 * When the GST switch changes, saves that choice for the bill and rebuilds the product-count
 * spinner with a fresh adapter whose options depend on it. It then restores the bill's stored
 * count.
 */
package app.listeners;

import android.widget.ArrayAdapter;
import android.widget.CompoundButton;

import app.billing.BillHelper;
import com.lanrafen.pharmainvoice.EnterBillData;

public final class BillProductCountListener implements CompoundButton.OnCheckedChangeListener {

    public final EnterBillData bill;

    public BillProductCountListener(EnterBillData bill) {
        this.bill = bill;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        BillHelper.setGstBill(bill, bill.billId, isChecked);
        bill.productCountAdapter=new ArrayAdapter<>(bill, android.R.layout.simple_spinner_item, android.R.id.text1);
        bill.productCountAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        bill.productCountSpinner.setAdapter(bill.productCountAdapter);
        bill.productCountAdapter.clear();

        boolean gst=isChecked;
        // The loop stops before the threshold, so GST bills offer 1 to 17 products and other bills
        // offer 1 to 9.
        int threshold=gst ? 18 : 10;

        for (int count=1; count < threshold; count++) {
            bill.productCountAdapter.add(count + " products");
        }

        bill.productCountAdapter.notifyDataSetChanged();

        // The stored value is used directly as the spinner position; position 0 is the "1
        // products" entry.
        bill.productCountSpinner.setSelection(BillHelper.getBillProductCount(bill, bill.billId));
    }
}
