/*
 * Drives the bill screens end to end under Robolectric, the way a user would. Each test makes a
 * buyer, builds bills through the header screen (newBill, on top of newHeader), fills their rows
 * and then reads back both stored values and shown texts. The AppRun helpers move between screens:
 * next takes the activity an earlier one started, reopen shows a bill anew, and settle or waitFor
 * let queued and background work finish. Robolectric gives each test fresh app state, so bills,
 * buyers and products are numbered from 1 in the order each test makes them, and the asserted ids
 * follow from that order.
 */
package com.lanrafen.pharmainvoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.lanrafen.pharmainvoice.AppRun.clickRow;
import static com.lanrafen.pharmainvoice.AppRun.fillRow;
import static com.lanrafen.pharmainvoice.AppRun.firstProductsBatches;
import static com.lanrafen.pharmainvoice.AppRun.fromHome;
import static com.lanrafen.pharmainvoice.AppRun.header;
import static com.lanrafen.pharmainvoice.AppRun.newProductRow;
import static com.lanrafen.pharmainvoice.AppRun.reopen;
import static com.lanrafen.pharmainvoice.AppRun.rowTexts;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrafen.pharmainvoice.bills.BillsListActivity;
import com.lanrafen.pharmainvoice.bills.ChooseBillBatchActivity;
import com.lanrafen.pharmainvoice.bills.ViewBill2Activity;
import com.lanrafen.pharmainvoice.buyers.ChooseBuyerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import app.billing.BillHelper;
import app.bills.ui.BillPrefs;
import app.bills.ui.BillUtils;
import app.expiry.BillExpiryHelper;
import app.invoice.BillSettings;
import app.invoice.ui.BuyerBillUtils;
import app.product.ui.ProductRegistry;
import helpers.PrefsHelper;

/** Bills as a user makes and reads them: new bill, its rows, the bill screen and the bills list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class BillsJobsTest {

    /**
     * The header's row count is stored as the spinner position, 2 here, while the screen shows one
     * more, "No of Products : 3". This is the first bill, so its id is 1 and the buyer's bill-id
     * list is just "1"; cash together with GST is headed CASH INVOICE.
     */
    @Test
    public void newBillFromHomeStoresTheHeaderAndOpensTheBill() {
        AppRun.newBuyer("Apollo Chemists", "MG Road");
        ViewBill2Activity bill = newBill("12", 5, 3, 2024, true, true, 2);

        assertEquals(1, bill.selectedBillId);
        assertEquals(1, BillHelper.getBillId(bill));
        assertEquals(12, BillHelper.getBillNo(bill, 1));
        assertEquals("5/3/2024", BillHelper.getBillDate(bill, 1));
        assertFalse(BillHelper.isBillCredit(bill, 1));
        assertTrue(BillHelper.isGstBill(bill, 1));
        assertEquals(2, BillHelper.getBillProductCount(bill, 1));
        assertEquals(1, BillHelper.getBillBuyerId(bill, 1));
        assertEquals("1", BuyerBillUtils.getBuyerBillIdsString(bill, 1));
        List<String> shown = header(bill);
        assertTrue(shown.toString(), shown.contains("CASH INVOICE"));
        assertTrue(shown.toString(), shown.contains("No of Products : 3"));
    }

    /**
     * A throwaway first bill makes this one id 2, so the row reads below use bill 2 while bill 1
     * stays empty, which the last check on bill 1 row 2 confirms.
     */
    @Test
    public void billRowsAreFilledThroughProductAndBatchAndOpenForEditing() {
        AppRun.newBuyer("Apollo Chemists", "MG Road");
        newBill("1", 5, 3, 2024, false, false, 0);
        ViewBill2Activity bill = newBill("2", 6, 3, 2024, false, true, 2);
        assertEquals(2, bill.selectedBillId);

        // Row 1: a new product typed on the row screen
        EnterBillProdDetails row = newProductRow(bill, 1);
        // newProductRow opens row 1 for a product not yet listed, so every field is typed here,
        // and the save also registers the product with these values as its defaults.
        row.productDescInput.setText("Dolo 650");
        row.batchInput.setText("B12");
        row.expiryMonthSpinner.setSelection(3);
        row.expiryYearSpinner.setSelection(6);
        row.packingInput.setText("10x10");
        row.mfdByInput.setText("Micro Labs");
        row.hsnInput.setText("3004");
        row.mrpInput.setText("30");
        row.rateInput.setText("20");
        row.quantityInput.setText("10");
        row.freeQtyInput.setText("1");
        // Before tax the amount is 10 × 20 = 200; the stored final amount 224.0 is 24 more, which
        // is 12 % of 200, from the GST option at position 2. The free quantity of 1 adds nothing
        // to the amount.
        row.gstPercentSpinner.setSelection(2);
        // Lets queued work from the field changes finish, so the save stores the amount worked out
        // from all of them.
        AppRun.settle();
        row.saveButton.performClick();
        assertTrue(row.isFinishing());
        assertEquals("Dolo 650", BillPrefs.getProdDesc(row, 2, 1));
        assertEquals("224.0", BillPrefs.getProdFinalAmount(row, 2, 1));
        assertEquals(3, BillPrefs.getBillMonth(row, 2, 1));
        assertEquals("B12", PrefsHelper.getPrefs(row, "SP_BILLS").getString("bill_data_batchAd", ""));
        assertEquals("Dolo 650", ProductRegistry.getProductName(row, 1));
        // The product becomes id 1 in the registry with the typed rate 20 as its default, which
        // rows 2 and 3 rely on.
        assertEquals("20", ProductRegistry.getDefaultProductValue(row, 1, "DEFAULTS_Rate"));

        // Row 2: the same product, from its batch left in stock, with the product's defaults
        bill = reopen(bill);
        // Opens the batch list of the first listed product for row 2; position 0 is the entry for
        // a new batch, which row 3 uses, and position 1 is B12.
        ChooseBillBatchActivity batches = firstProductsBatches(bill, 2);
        View batch = ((RecyclerView) batches.findViewById(R.id.rv_batch_list)).findViewHolderForAdapterPosition(1).itemView;
        // Stock shows -11.0 because 10 sold plus 1 free went out of a batch never bought in; the
        // expiry spinners at positions 3 and 6 come back as 03/25.
        assertEquals("[B12, qty. -11.0, exp. 03/25]", AppRun.texts(batch).toString());
        batch.findViewById(R.id.layBatchItem).performClick();
        row = (EnterBillProdDetails) AppRun.next(batches);
        // Picking the batch fills the row from it, year spinner and packing included, so only the
        // quantity is typed.
        assertEquals("Dolo 650", row.productDescText.getText().toString());
        assertEquals("B12", row.batchInput.getText().toString());
        assertEquals(6, row.expiryYearSpinner.getSelectedItemPosition());
        assertEquals("10x10", row.packingInput.getText().toString());
        row.quantityInput.setText("5");
        row.saveButton.performClick();
        assertEquals("5", BillPrefs.getProdQty(row, 2, 2));
        // Rate 20 was never typed on this row; it comes from the product's defaults.
        assertEquals("20", BillPrefs.getRate(row, 2, 2));
        assertEquals("", BillPrefs.getProdDesc(row, 1, 2));

        // Row 3: a new batch of the same product
        bill = reopen(bill);
        // Row 3 picks position 0, a new batch of the same product: the batch field starts empty
        // but the product's default rate is still filled in.
        batches = firstProductsBatches(bill, 3);
        ((RecyclerView) batches.findViewById(R.id.rv_batch_list)).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.layBatchItem).performClick();
        row = (EnterBillProdDetails) AppRun.next(batches);
        assertEquals("", row.batchInput.getText().toString());
        assertEquals("20", row.rateInput.getText().toString());
        row.batchInput.setText("C3");
        row.saveButton.performClick();
        assertEquals("C3", BillPrefs.getProdBatch(row, 2, 3));

        // A filled row opens for editing
        bill = reopen(bill);
        // Reopens saved row 1 with its own quantity and batch, not the product defaults.
        clickRow(bill, 1, R.id.txtEditProd);
        row = (EnterBillProdDetails) AppRun.next(bill);
        assertEquals("10", row.quantityInput.getText().toString());
        assertEquals("B12", row.batchInput.getText().toString());
    }

    /**
     * Row amounts 20 × 10 = 200 and 12.5 × 8 = 100 give 300. The currency prefix is read from
     * BillSettings, so the asserts hold whatever currency is set; the free quantity shows 0 when
     * none is typed.
     */
    @Test
    public void billScreenShowsHeaderRowsTotalsAndKeepsItsFlags() {
        AppRun.newBuyer("Apollo Chemists", "MG Road");
        // Position 1 gives two row slots, filled below as rows 1 and 2; with neither cash nor GST
        // chosen the header reads CREDIT BILL.
        ViewBill2Activity bill = newBill("7", 5, 3, 2024, false, false, 1);
        bill = fillRow(bill, 1, "Dolo 650", "20", "10");
        bill = fillRow(bill, 2, "Crocin", "12.5", "8");
        String cur = BillSettings.getCurrencyPrefix(bill);
        List<String> shown = header(bill);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("CREDIT BILL", "To: Apollo Chemists MG Road",
                "Bill Date : 5/3/2024", "No of Products : 2", "Total Amount : " + cur + "300/-")));
        List<String> row = rowTexts(bill, 2);
        assertTrue(row.toString(), row.containsAll(Arrays.asList("Crocin", "Qty: 8 + Free: 0", "Rate : 12.5", "Amount : 100.00")));

        // Discount on, at 10 %, and the signature flag
        RecyclerView.ViewHolder top = ((RecyclerView) bill.findViewById(R.id.rv_bill_view)).findViewHolderForAdapterPosition(0);
        // Adapter position 0 is the bill's header card, which holds the discount and signature
        // controls.
        top.itemView.findViewById(R.id.cbDiscount).performClick();
        ((Spinner) top.itemView.findViewById(R.id.spinDiscount)).setSelection(10);
        top.itemView.findViewById(R.id.cbDigSign).performClick();
        AppRun.settle();
        // Spinner position 10 is stored as 10 %, so 300 becomes 270 and the discount line shows
        // 30.00.
        assertEquals(10, BillHelper.getBillDiscount(bill, 1));
        assertTrue(header(bill).toString(), header(bill).containsAll(Arrays.asList("Total Amount : " + cur + "270/-",
                "Bill Discount : 10% = " + cur + "30.00/-")));
        // Reopening proves both flags were stored, not only kept on the old screen's views.
        bill = reopen(bill);
        top = ((RecyclerView) bill.findViewById(R.id.rv_bill_view)).findViewHolderForAdapterPosition(0);
        assertTrue(((CheckBox) top.itemView.findViewById(R.id.cbDigSign)).isChecked());
        assertTrue(((CheckBox) top.itemView.findViewById(R.id.cbDiscount)).isChecked());
        assertTrue(header(bill).contains("Total Amount : " + cur + "270/-"));

        // Edit of the header keeps the bill and its id
        top.itemView.findViewById(R.id.txtEditProdMain).performClick();
        // The number changes from 7 to 8 but getBillId staying at 1 and the buyer's list staying
        // "1" show no second bill was counted.
        EnterBillData edit = (EnterBillData) AppRun.next(bill);
        assertEquals("7", edit.billNumberInput.getText().toString());
        edit.billNumberInput.setText("8");
        edit.saveButton.performClick();
        assertTrue(edit.isFinishing());
        assertEquals(8, BillHelper.getBillNo(edit, 1));
        assertEquals(1, BillHelper.getBillId(edit));
        assertEquals("1", BuyerBillUtils.getBuyerBillIdsString(edit, 1));

        // Delete, confirmed with DELETE
        shadowOf(bill).clickMenuItem(R.id.action_bill_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // This screen's delete uses a plain confirm dialog; settle lets its work finish before the
        // bill is checked. BillUtils takes the id as a string.
        AppRun.settle();
        assertTrue(bill.isFinishing());
        assertTrue(BillUtils.isBillDeleted(bill, "1"));
    }

    /**
     * ViewBillData is opened straight from an intent with billSelctd 1 and fills its views in the
     * background, so the test waits until the product rows and the cash or credit label have text.
     */
    @Test
    public void olderBillScreenShowsTheBillAndDeletesOnlyOnDELETE() {
        AppRun.newBuyer("Apollo Chemists", "MG Road");
        fillRow(newBill("3", 5, 3, 2024, true, false, 0), 1, "Dolo 650", "20", "10");
        ViewBillData old = AppRun.start(ViewBillData.class, new Intent().putExtra("billSelctd", 1));
        AppRun.waitFor(() -> AppRun.texts(old.prodContainer).size() > 5 && old.creditCashView.length() > 0);
        String cur = BillSettings.getCurrencyPrefix(old);
        List<String> shown = AppRun.texts(old.findViewById(android.R.id.content));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("CASH BILL", "Bill Date : 5/3/2024",
                "No of Products : 1", "Total Amount : " + cur + "200/-", "Dolo 650", "Qty: 10 + Free: 0", "Amount : 200.00")));
        // 5 % off 200 leaves 190, shown once settle has run.
        old.discountCheckBox.performClick();
        old.discountSpinner.setSelection(5);
        AppRun.settle();
        assertEquals("Total Amount : " + cur + "190/-", old.grandTotalView.getText().toString());

        shadowOf(old).clickMenuItem(R.id.action_bill_delete);
        // This older screen asks for a typed word: lower-case "delete" leaves the bill, and the
        // exact upper-case word deletes it and closes the screen.
        Dialog ask = ShadowDialog.getLatestDialog();
        EditText word = ask.findViewById(R.id.et_delete_diag);
        word.setText("delete");
        ask.findViewById(R.id.txtBillDiagDelete).performClick();
        assertFalse(BillUtils.isBillDeleted(old, "1"));
        word.setText("DELETE");
        ask.findViewById(R.id.txtBillDiagDelete).performClick();
        assertTrue(BillUtils.isBillDeleted(old, "1"));
        assertTrue(old.isFinishing());
    }

    /**
     * fromHome(1, 1) opens the month list. Cards run newest month first: April holds bill 2 with
     * no rows, so 0, and March holds bill 1 at 200; dates show as day/month/two-digit year.
     */
    @Test
    public void billsListGroupsByMonthAndOpensABill() {
        AppRun.newBuyer("Apollo Chemists", "MG Road");
        fillRow(newBill("1", 5, 3, 2024, false, false, 0), 1, "Dolo 650", "20", "10");
        newBill("2", 6, 4, 2024, true, false, 0);
        BillsListActivity list = (BillsListActivity) fromHome(1, 1);
        RecyclerView months = list.findViewById(R.id.billsRecyclerContainer);
        AppRun.waitFor(() -> AppRun.texts(months).containsAll(List.of("6/4/24  Bill - 2", "5/3/24  Bill - 1")));
        String cur = BillSettings.getCurrencyPrefix(list);
        assertEquals(2, months.getAdapter().getItemCount());
        assertEquals("[April - 2024, " + cur + "0/-, 6/4/24  Bill - 2, Apollo Chemists, " + cur + "0/-]",
                AppRun.texts(months.findViewHolderForAdapterPosition(0).itemView).toString());
        View march = months.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("[March - 2024, " + cur + "200/-, 5/3/24  Bill - 1, Apollo Chemists, " + cur + "200/-]",
                AppRun.texts(march).toString());
        // Tapping a bill's name and amount opens it on the bill screen with its id.
        march.findViewById(R.id.layNameAmount).performClick();
        assertEquals(1, ((ViewBill2Activity) AppRun.next(list)).selectedBillId);

        // The list's new-bill text starts the buyer chooser marked IS_FOR_BILL instead of opening
        // a bill.
        list.newBillText.performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(ChooseBuyerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("IS_FOR_BILL", next.getStringExtra("IS_FOR_BILL_OR_PAYMENT"));
    }

    /**
     * A screen only 320dp high leaves part of the eight month cards off view, so scrolling makes
     * the list rebind and reuse card views.
     */
    @Test
    @Config(qualifiers = "w360dp-h320dp")
    public void monthCardsKeepTheirOwnBillsWhenTheListIsScrolledDownAndBack() {
        AppRun.newBuyer("Apollo Chemists", "MG Road");
        // One bill per month from January to August 2024; the asserted text shows bill m dated
        // 5/m/24 at 100.
        for (int m = 1; m <= 8; m++) {
            AppRun.newBill(1, m, 5, m, 24, "100");
        }
        BillsListActivity list = (BillsListActivity) fromHome(1, 1);
        RecyclerView months = list.findViewById(R.id.billsRecyclerContainer);
        // Waiting for the August bill means the first card's load has landed before scrolling
        // starts.
        AppRun.waitFor(() -> AppRun.texts(months).contains("5/8/24  Bill - 8"));
        // One gesture to the end and back rebinds cards before the loads of their earlier months land
        for (int i = 0; i < 20; i++) {
            months.scrollBy(0, i < 10 ? 100 : -100);
        }
        // Back at the top, position 0 must again show August with its one bill; a late load for
        // another month would change this card's rows.
        View august = months.findViewHolderForAdapterPosition(0).itemView;
        AppRun.waitFor(() -> AppRun.texts(august).contains("5/8/24  Bill - 8"));
        String cur = BillSettings.getCurrencyPrefix(list);
        assertEquals("[August - 2024, " + cur + "100/-, 5/8/24  Bill - 8, Apollo Chemists, " + cur + "100/-]",
                AppRun.texts(august).toString());
    }

    /**
     * billWithTypedExpiry leaves row 2 with its expiry stored as typed text. Picking year position
     * 6 on edit replaces it: with the month at 3 the expiry becomes 03/25, and the typed text is
     * no longer stored.
     */
    @Test
    public void typedExpiryIsKeptUntilMonthAndYearArePicked() {
        ViewBill2Activity bill = billWithTypedExpiry();
        assertTrue(rowTexts(bill, 2).contains("Exp. date : Mar 2025"));

        clickRow(bill, 2, R.id.txtEditProd);
        EnterBillProdDetails row = (EnterBillProdDetails) AppRun.next(bill);
        assertEquals("Mar 2025", row.expiryDateInput.getText().toString());
        row.expiryYearSpinner.setSelection(6);
        row.saveButton.performClick();
        assertEquals("03/25", BillExpiryHelper.getProdExpiry(row, 1, 2));
        assertFalse(BillExpiryHelper.hasStoredExpiry(PrefsHelper.getPrefs(row, "SP_BILLS"), 1, 2));
    }

    @Test
    public void resetRowForgetsItsTypedExpiry() {
        ViewBill2Activity bill = billWithTypedExpiry();
        clickRow(bill, 2, R.id.txtEditProd);
        EnterBillProdDetails row = (EnterBillProdDetails) AppRun.next(bill);
        shadowOf(row).clickMenuItem(R.id.reset_product);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.settle();
        assertFalse(BillExpiryHelper.hasStoredExpiry(PrefsHelper.getPrefs(row, "SP_BILLS"), 1, 2));
    }

    @Test
    public void rowAmountWithAFractionWorksWhereCommaIsTheDecimalSeparator() {
        AppRun.newBuyer("Apollo Chemists", "MG Road");
        EnterBillProdDetails row = newProductRow(newBill("1", 5, 3, 2024, false, false, 0), 1);
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            row.rateInput.setText("2.5");
            row.quantityInput.setText("3");
        } finally {
            Locale.setDefault(before);
        }
        assertEquals("7.5", row.amountText.getText().toString());
    }

    @Test
    public void rowScreenTurnedTakesTheChosenBatchOnlyOnTheNewScreen() {
        ActivityController<EnterBillProdDetails> turned = Robolectric.buildActivity(EnterBillProdDetails.class,
                new Intent().putExtra("bilId", 1).putExtra("prodNo", 1)).setup();
        EnterBillProdDetails old = turned.get();
        turned.recreate();
        LocalBroadcastManager.getInstance(old).sendBroadcastSync(new Intent("custom-message").putExtra("batch_name", "B9"));
        assertEquals("B9", turned.get().batchInput.getText().toString());
        assertEquals("", old.batchInput.getText().toString());
    }

    @Test
    public void typingAListedProductKeepsItsDefaultsApartFromANewOne() {
        AppRun.newBuyer("Apollo Chemists", "MG Road");
        ViewBill2Activity bill = newBill("1", 5, 3, 2024, false, false, 2);
        String[][] typed = {{"Dolo 650", "10x10"}, {"Dolo 650", "15x10"}, {"Crocin", "20x10"}};
        for (int i = 0; i < typed.length; i++) {
            EnterBillProdDetails row = newProductRow(bill, i + 1);
            row.productDescInput.setText(typed[i][0]);
            row.packingInput.setText(typed[i][1]);
            row.saveButton.performClick();
        }
        assertEquals("Crocin", ProductRegistry.getProductName(bill, 2));
        assertEquals("10x10", ProductRegistry.getDefaultProductValue(bill, 1, "DEFAULTS_Packing"));
        assertEquals("20x10", ProductRegistry.getDefaultProductValue(bill, 2, "DEFAULTS_Packing"));
    }

    @Test
    public void deletedBillLeavesTheListAndItsMonthTotal() {
        AppRun.newBuyer("Apollo Chemists", "MG Road");
        fillRow(newBill("1", 5, 3, 2024, false, false, 0), 1, "Dolo 650", "20", "10");
        ViewBill2Activity second = fillRow(newBill("2", 9, 3, 2024, false, false, 0), 1, "Crocin", "10", "10");
        shadowOf(second).clickMenuItem(R.id.action_bill_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.settle();
        BillsListActivity list = (BillsListActivity) fromHome(1, 1);
        RecyclerView months = list.findViewById(R.id.billsRecyclerContainer);
        // The wait checks that the adapter and first holder exist before reading them, since the
        // list fills in the background.
        AppRun.waitFor(() -> months.getAdapter() != null && months.findViewHolderForAdapterPosition(0) != null
                && AppRun.texts(months.findViewHolderForAdapterPosition(0).itemView).size() > 2);
        String cur = BillSettings.getCurrencyPrefix(list);
        assertEquals("[March - 2024, " + cur + "200/-, 5/3/24  Bill - 1, Apollo Chemists, " + cur + "200/-]",
                AppRun.texts(months.findViewHolderForAdapterPosition(0).itemView).toString());
    }

    @Test
    public void documentKindDecidesBillOrInvoiceAndTheRowLimit() {
        AppRun.newBuyer("Apollo Chemists", "MG Road");
        BillSettings.setGstUserIndex(RuntimeEnvironment.getApplication(), 0);
        EnterBillData header = newHeader();
        header.gstRadio.performClick();
        header.finish();
        header = newHeader();
        header.billNumberInput.setText("1");
        header.saveButton.performClick();
        assertEquals("Bill", BillHelper.getBillTypeName(header, 1, true));

        // At 2 the GST section is hidden, the row-count spinner offers 17 choices and the save is
        // a GST Invoice.
        BillSettings.setGstUserIndex(header, 2);
        header = newHeader();
        assertEquals(View.GONE, header.gstSection.getVisibility());
        assertEquals(17, header.productCountSpinner.getCount());
        header.billNumberInput.setText("2");
        header.saveButton.performClick();
        assertEquals("Invoice", BillHelper.getBillTypeName(header, 2, true));
        assertTrue(BillHelper.isGstBill(header, 2));

        // At 1 the spinner offers 9 choices and the save is a Bill.
        BillSettings.setGstUserIndex(header, 1);
        header = newHeader();
        assertEquals(9, header.productCountSpinner.getCount());
        header.billNumberInput.setText("3");
        header.saveButton.performClick();
        assertEquals("Bill", BillHelper.getBillTypeName(header, 3, true));
    }

    @Test
    public void editingAHeaderKeepsTheBillsKind() {
        AppRun.newBuyer("Apollo Chemists", "MG Road");
        BillSettings.setGstUserIndex(RuntimeEnvironment.getApplication(), 1);
        AppRun.newBill(1, 1, 5, 3, 24, "100");
        BillSettings.setGstUserIndex(RuntimeEnvironment.getApplication(), 2);
        EnterBillData edit = AppRun.start(EnterBillData.class, new Intent().putExtra("billSelctd", 1));
        edit.billNumberInput.setText("2");
        edit.saveButton.performClick();
        assertEquals("Bill", BillHelper.getBillTypeName(edit, 1, true));
        assertFalse(BillHelper.isGstBill(edit, 1));
    }

    /**
     * Row 1 saves batch B7 with a month but no year; row 2 takes that batch and its expiry written
     * out as "Mar 2025". The bill is shown anew.
     */
    private static ViewBill2Activity billWithTypedExpiry() {
        // newBill with 1 gives the two row slots used below. Row 1 sets the month spinner but not
        // the year, so the batch carries no full expiry.
        AppRun.newBuyer("Apollo Chemists", "MG Road");
        ViewBill2Activity bill = newBill("1", 5, 3, 2024, false, false, 1);
        EnterBillProdDetails row = newProductRow(bill, 1);
        row.productDescInput.setText("Dolo 650");
        row.batchInput.setText("B7");
        row.expiryMonthSpinner.setSelection(3);
        row.saveButton.performClick();
        bill = reopen(bill);
        // Position 1 in the batch list is B7; position 0 would start a new batch.
        ChooseBillBatchActivity batches = firstProductsBatches(bill, 2);
        ((RecyclerView) batches.findViewById(R.id.rv_batch_list)).findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.layBatchItem).performClick();
        row = (EnterBillProdDetails) AppRun.next(batches);
        // The expiry is typed as text and the year spinner is left alone, so the text is what the
        // row stores.
        row.expiryDateInput.setText("Mar 2025");
        row.saveButton.performClick();
        return reopen(bill);
    }

    /** Home card 1 row 0 and the first buyer: the header screen of a new bill. */
    private static EnterBillData newHeader() {
        // fromHome(1, 0) starts buyer choosing for a new bill; tapping buyer 0 opens
        // EnterBillData, which next returns.
        ChooseBuyerActivity chooser = (ChooseBuyerActivity) fromHome(1, 0);
        RecyclerView buyers = chooser.findViewById(R.id.choose_buyer_recycler);
        buyers.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layBuyrListItemSimple).performClick();
        return (EnterBillData) AppRun.next(chooser);
    }

    /** A new bill with its header screen filled and saved. */
    private static ViewBill2Activity newBill(String number, int day, int month, int year, boolean cash, boolean gst, int rows) {
        // The save button starts hidden; number and date are entered before it is used.
        EnterBillData header = newHeader();
        assertEquals(View.GONE, header.saveButton.getVisibility());
        header.billNumberInput.setText(number);
        header.billDetails.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog counts months from 0, so month 3 is passed as 2.
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.settle();
        if (cash) {
            header.cashRadio.performClick();
        }
        if (gst) {
            header.gstRadio.performClick();
        }
        // The spinner position is what is stored as the row count; the bill shows one more row
        // than this.
        header.productCountSpinner.setSelection(rows);
        header.saveButton.performClick();
        ViewBill2Activity bill = (ViewBill2Activity) AppRun.next(header);
        // The bill screen fills in the background; more than three header texts means the header
        // card has been bound.
        AppRun.waitFor(() -> header(bill).size() > 3);
        return bill;
    }
}
