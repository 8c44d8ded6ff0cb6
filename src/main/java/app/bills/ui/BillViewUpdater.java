/*
 * Runnable that fills a bill's header view holder with values captured at construction, then wires
 * the header's controls back to the bill adapter. Each value is stored under a field whose name
 * differs from its argument. run maps nameText to creditCashText, noteText to productCountText and
 * extraText to billToText. The displayed values are set first, then bindSummary runs, and the
 * listeners are attached last.
 */
package app.bills.ui;

import android.view.View;

import app.billing.BillHelper;

import com.lanrafen.pharmainvoice.bills.DiscountSpinnerListener;
import com.lanrafen.pharmainvoice.bills.ViewBill2Activity;

public final class BillViewUpdater implements Runnable
{
    public BillViewUpdater(ViewBill2Activity.BillAdapter billAdapter, ViewBill2Activity.BillAdapter.BillHeaderViewHolder holder, boolean overrideDiscount, boolean digiSign, String billPartyName, String billDate, String grandTotal, String billPartySep, String billTime, boolean overrideEditing)
    {
        owner = billAdapter;
        views = holder;
        enabled = overrideDiscount;
        flagged = digiSign;
        nameText = billPartyName;
        dateText = billDate;
        amountText = grandTotal;
        noteText = billPartySep;
        extraText = billTime;
        hideDetail = overrideEditing;
    }

    @Override
    public final void run()
    {
        ViewBill2Activity.BillAdapter billAdapter = owner;
        ViewBill2Activity.BillAdapter.BillHeaderViewHolder billheaderviewholder = views;
        boolean overrideDiscount = enabled;
        boolean digiSign = flagged;
        String billPartyName = nameText;
        String billDate = dateText;
        String grandTotal = amountText;
        String billPartySep = noteText;
        String billTime = extraText;
        boolean overrideEditing = hideDetail;
        billheaderviewholder.discountSpinner.setEnabled(overrideDiscount);
        // The discount check and the spinner's enabled state both follow the single flag enabled.
        billheaderviewholder.discountCheck.setChecked(overrideDiscount);
        billheaderviewholder.digitalSignCheck.setChecked(digiSign);
        billheaderviewholder.creditCashText.setText(billPartyName);
        billheaderviewholder.dateText.setText(billDate);
        billheaderviewholder.grandTotalText.setText(grandTotal);
        billheaderviewholder.productCountText.setText(billPartySep);
        billheaderviewholder.billToText.setText(billTime);
        // The discount panel is only made visible here, never hidden, so when hideDetail is true
        // the holder keeps whatever visibility it already had.
        if(!overrideEditing)
            billheaderviewholder.discountPanel.setVisibility(View.VISIBLE);
        billheaderviewholder.editProductMainText.setOnClickListener(new EditProductClickListener(billAdapter, 0));
        billAdapter.bindSummary(billheaderviewholder);
        // The spinner position is the bill's stored discount value used as an index, read through
        // the adapter's app context and bill id.
        billheaderviewholder.discountSpinner.setSelection(BillHelper.getBillDiscount(billAdapter.appContext, billAdapter.billId));
        billheaderviewholder.discountSpinner.setOnItemSelectedListener(new DiscountSpinnerListener(billAdapter, billheaderviewholder));
        // Both checks were set above, before these listeners are attached, so the new listeners
        // get no call for the initial values.
        billheaderviewholder.digitalSignCheck.setOnCheckedChangeListener(new BillCheckedListener(billAdapter));
        billheaderviewholder.discountCheck.setOnCheckedChangeListener(new ItemCheckedListener(billAdapter, billheaderviewholder));
    }

    public final ViewBill2Activity.BillAdapter owner;
    public final ViewBill2Activity.BillAdapter.BillHeaderViewHolder views;
    public final boolean enabled;
    public final boolean flagged;
    public final String nameText;
    public final String dateText;
    public final String amountText;
    public final String noteText;
    public final String extraText;
    public final boolean hideDetail;
}
