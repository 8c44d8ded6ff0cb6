/*
 * Sends one button click to one of four screens, chosen by kind. Kind 0 saves the bill form. It
 * first compares the number, date parts, credit radio and product count against stored values. It
 * then writes each field to SP_BILLS and updates the change counter, the recent bills, the next
 * bill id and the buyer's bill list before switching screens. Kind 1 reloads near-expiry bills,
 * kind 2 opens template customization, and any other kind starts a new buyer entry.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.lanrafen.pharmainvoice.BaseActivity;
import com.lanrafen.pharmainvoice.EnterBillData;
import com.lanrafen.pharmainvoice.EnterBuyerActivity;
import com.lanrafen.pharmainvoice.NearExpiryActivity;
import com.lanrafen.pharmainvoice.SettingsActivity;
import com.lanrafen.pharmainvoice.bills.ViewBill2Activity;
import com.lanrafen.pharmainvoice.buyers.ChooseBuyerActivity;
import com.lanrafen.pharmainvoice.pdfgeneration.CustomizeTemplatesActivity;

import java.util.ArrayList;
import java.util.Arrays;

import app.billing.BillHelper;
import app.bills.ui.BillUtils;
import app.invoice.ui.BuyerBillUtils;
import app.util.ClickUtils;
import helpers.PrefsHelper;

/**
 * Handles buttons on several screens. The kind picks the branch, and each branch casts activity,
 * so the kind must match the activity's class.
 */
public final class BillBuyerClickListener implements View.OnClickListener {
    /**
     * Kept as BaseActivity and cast on every click, so one listener type can serve any of these
     * screens.
     */
    public final BaseActivity activity;
    public final int kind;

    /**
     * Stores kind and activity as given; nothing is checked until a click casts activity.
     */
    public BillBuyerClickListener(BaseActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View anchor) {
        switch (kind) {
            case 0: {
                final EnterBillData enterBillData = (EnterBillData) activity;
                ClickUtils.clickFeedback(anchor);
                // The chosen GST index is stored per bill when the bill is made, so editing keeps
                // its kind. Bill type 2 also sets the bill's GST flag.
                if (!enterBillData.isEditing) {
                    // The key joins bill_data, the bill id and the field name, so bill 12 gives
                    // bill_data12BILL_GST_INDEX.
                    PrefsHelper.putInt(enterBillData, "SP_BILLS", "bill_data" + enterBillData.billId + "BILL_GST_INDEX", enterBillData.billType);
                    if (enterBillData.billType == 2) {
                        BillHelper.setGstBill(enterBillData, enterBillData.billId, true);
                    }
                }
                ClickUtils.hideKeyboard(enterBillData, enterBillData.getCurrentFocus());
                boolean mark;
                // This change check must run before the saves below, which overwrite the stored
                // values it compares against. parseInt throws if the bill number field is empty or
                // not numeric.
                mark = BillHelper.hasIntChanged(false, Integer.parseInt(String.valueOf(enterBillData.billNumberInput.getText())), BillHelper.getBillNo(enterBillData, enterBillData.billId));
                // Parts 0, 1 and 2 are compared against firstCount, secondCount and thirdCount.
                for (int part = 0; part != 3; ++part) {
                    mark = BillHelper.hasIntChanged(mark, (part != 0) ? ((part != 1) ? enterBillData.thirdCount : enterBillData.secondCount) : enterBillData.firstCount, BillHelper.getBillDatePart(enterBillData, enterBillData.billId, part));
                }
                // A credit radio that differs from the stored credit flag also marks the bill; a
                // mark that is already true stays true.
                final boolean checked = enterBillData.creditRadio.isChecked();
                final boolean credit = BillHelper.isBillCredit(enterBillData, enterBillData.billId);
                mark = mark || credit != checked;
                // The product count is the last check, and its result becomes isDirty, which
                // decides the counter and recent bill updates further down.
                enterBillData.isDirty = BillHelper.hasIntChanged(mark, enterBillData.productCountSpinner.getSelectedItemPosition(), BillHelper.getBillProductCount(enterBillData, enterBillData.billId));
                // The bill number is parsed a second time from the same field and saved as an int.
                PrefsHelper.putInt(enterBillData, "SP_BILLS", "bill_data" + enterBillData.billId + "billno", Integer.parseInt(String.valueOf(enterBillData.billNumberInput.getText())));
                // Stored as day/month/20yy, so day 5, month 3 and year 24 become "5/3/2024".
                PrefsHelper.putString(enterBillData, "SP_BILLS", "bill_data" + enterBillData.billId + "billDate", "" + enterBillData.firstCount + "/" + enterBillData.secondCount + "/20" + enterBillData.thirdCount);
                // The buyer id is stored on the bill, which links it to the list written to
                // SP_BUYERS below.
                PrefsHelper.putInt(enterBillData, "SP_BILLS", "bill_data" + enterBillData.billId + "BUYRId", enterBillData.buyerId);
                for (int part = 0; part != 3; ++part) {
                    // The date parts are also stored one by one under indexes 0 to 2, the same
                    // indexes the change loop read.
                    BillHelper.setBillDatePart(enterBillData, enterBillData.billId, part, (part != 0) ? ((part != 1) ? enterBillData.thirdCount : enterBillData.secondCount) : enterBillData.firstCount);
                }
                // The spinner position is saved as the product count, the same value compared
                // above.
                PrefsHelper.putInt(enterBillData, "SP_BILLS", "bill_data" + enterBillData.billId + "billNoProds", enterBillData.productCountSpinner.getSelectedItemPosition());
                if (enterBillData.isDirty) {
                    // Only a changed bill bumps the global change counter and is added to the
                    // recent bills.
                    BillUtils.setBillDataChangeCounter(enterBillData, BillUtils.getBillDataChangeCounter(enterBillData) + 1);
                    BillUtils.addRecentBill(enterBillData, enterBillData.billId);
                }
                // A new bill advances the next bill id, while editing an existing bill leaves it
                // unchanged.
                if (!enterBillData.isEditing) {
                    // The next id is the stored value read through BillHelper.getBillId plus one,
                    // so 41 becomes 42.
                    PrefsHelper.putInt(enterBillData, "SP_BILLS", "bill_id", BillHelper.getBillId(enterBillData) + 1);
                }
                // The buyer's bills are kept as a comma-separated list. A new id is put at the
                // front and an id already present is skipped, so "7,3" with bill 9 becomes
                // "9,7,3".
                String buyerBills = BuyerBillUtils.getBuyerBillIdsString(enterBillData, enterBillData.buyerId);
                if (buyerBills.equals("")) {
                    // An empty list starts with this id alone, with no comma.
                    buyerBills = buyerBills + enterBillData.billId;
                } else {
                    final ArrayList<String> billIds = new ArrayList<>(Arrays.asList(buyerBills.split(",")));
                    // Whole entries are matched after the split, so bill 3 is not mistaken for 13
                    // in "13,7".
                    if (!billIds.contains("" + enterBillData.billId)) {
                        buyerBills = enterBillData.billId + "," + buyerBills;
                    }
                }
                PrefsHelper.putString(enterBillData, "SP_BUYERS", "BUYR_data" + enterBillData.buyerId + "billsofBuyerList", buyerBills);
                // The toast names the bill type read from storage for this bill, after the GST
                // values above were written.
                Toast.makeText(enterBillData, BillHelper.getBillTypeName(enterBillData, enterBillData.billId, true) + " saved", Toast.LENGTH_SHORT).show();
                // Only a new bill opens the bill view, and both paths close this screen.
                if (!enterBillData.isEditing) {
                    enterBillData.startActivity(new Intent(enterBillData, ViewBill2Activity.class).putExtra("billSelctd", enterBillData.billId));
                }
                // finish runs after startActivity, so the new bill view takes this screen's place.
                enterBillData.finish();
                break;
            }
            case 1: {
                final NearExpiryActivity nearExpiryActivity = (NearExpiryActivity) activity;
                // Today's date is stored first and then replaced by the shifted date, and
                // loadBills receives that same value.
                nearExpiryActivity.selectedMonth = BillHelper.getTodayDate();
                // The near-expiry window is set to today's date plus two months.
                nearExpiryActivity.selectedMonth = BillHelper.addMonths(nearExpiryActivity.selectedMonth, 2);
                nearExpiryActivity.loadBills(nearExpiryActivity.selectedMonth);
                break;
            }
            case 2: {
                final SettingsActivity settingsActivity = (SettingsActivity) activity;
                // Opens template customization with no extras.
                settingsActivity.startActivity(new Intent(settingsActivity, CustomizeTemplatesActivity.class));
                break;
            }
            // Any kind other than 0, 1 or 2 lands here and requires a ChooseBuyerActivity.
            default: {
                final ChooseBuyerActivity chooseBuyerActivity = (ChooseBuyerActivity)activity;
                // -1 is passed under BUYRSelctd; no buyer id is taken from this screen.
                chooseBuyerActivity.startActivity(new Intent(chooseBuyerActivity,EnterBuyerActivity.class).putExtra("BUYRSelctd",-1));
            }
        }
    }
}
