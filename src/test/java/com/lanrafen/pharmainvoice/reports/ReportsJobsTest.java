/*
 * Runs the app end to end under Robolectric: each test creates buyers and bills through the real
 * screens, opens a report screen from home card 8, and checks the PDF that the report writes.
 * newBill steps through the buyer chooser, the header and the date picker, and returns the
 * reopened bill, which fillRow or the row screen then fills. report picks a month and year, taps a
 * list item, and returns the page count followed by the text PDFBox extracts. assertLines then
 * looks for whole lines in that text.
 */
package com.lanrafen.pharmainvoice.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.lanrafen.pharmainvoice.AppRun.fillRow;
import static com.lanrafen.pharmainvoice.AppRun.firstProductsBatches;
import static com.lanrafen.pharmainvoice.AppRun.fromHome;
import static com.lanrafen.pharmainvoice.AppRun.newProductRow;
import static com.lanrafen.pharmainvoice.AppRun.reopen;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrafen.pharmainvoice.AppRun;
import com.lanrafen.pharmainvoice.EnterBillData;
import com.lanrafen.pharmainvoice.EnterBillProdDetails;
import com.lanrafen.pharmainvoice.PdfView;
import com.lanrafen.pharmainvoice.R;
import com.lanrafen.pharmainvoice.bills.ChooseBillBatchActivity;
import com.lanrafen.pharmainvoice.bills.ViewBill2Activity;
import com.lanrafen.pharmainvoice.buyers.ChooseBuyerActivity;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import app.bills.ui.BillPrefs;
import app.invoice.BillSettings;
import app.product.ui.ProductRegistry;
import helpers.PrefsHelper;

/** The reports: the reports menu, and the party month, party product and product sales PDFs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class ReportsJobsTest {

    @Test
    public void reportsMenuOpensTheThreeReportScreens() {
        // fromHome takes a card and a row, as newBill's doc comment reads fromHome(1, 0); here
        // that is card 8, row 3, the reports menu.
        ReportsMenuActivity menu = (ReportsMenuActivity) fromHome(8, 3);
        // The menu has four items but only three screens: positions 2 and 3 both open
        // ProductSalesActivity and differ only in their report_variation extra.
        Class<?>[] screens = {PartyMonthSalesActivity.class, PartyProductSalesActivity.class,
                ProductSalesActivity.class, ProductSalesActivity.class};
        for (int i = 0; i < screens.length; i++) {
            menu.productRecycler.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.layProdListItemSimple).performClick();
            // Each call takes the next started intent off the queue, so every click is checked
            // against its own intent.
            Intent next = shadowOf(menu).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // Positions 0 and 1 send no variation, so the getter returns its default of -1;
            // position 2 sends 1 and position 3 sends 2 (i - 1).
            assertEquals(i < 2 ? -1 : i - 1, next.getIntExtra("report_variation", -1));
        }
    }

    @Test
    public void partyMonthSalesPdfHoldsTheMonthsBillsAndTheirTotal() throws IOException {
        AppRun.newBuyer("Apollo Chemists", "");
        // The March bills are worth 10 × 20 = 200 and 8 × 12.5 = 100; the April bill must not
        // appear in the March report.
        fillRow(newBill("1", 5, 3, 2024, false, 0), 1, "Dolo 650", "20", "10");
        fillRow(newBill("2", 9, 3, 2024, false, 0), 1, "Crocin", "12.5", "8");
        fillRow(newBill("3", 4, 4, 2024, false, 0), 1, "Dolo 650", "20", "2");
        Activity screen = fromHome(8, 0);
        String cur = BillSettings.getCurrencyPrefix(screen);
        // Month 3 picks March, because index 0 of the month spinner is the whole year; item 0 is
        // the first party in the list.
        String pdf = report(screen, 3, 2024, 0, "monthly_sales_1_01.22");
        // Rows run newest first: serial 1 is bill 2 of 9/3 at 100, then bill 1 of 5/3 at 200, for
        // a total of 300. The text stripper returns the total and the page footer as one line.
        assertLines(pdf, "PARTY MONTHLY SALES", "PARTY : Apollo Chemists", "MONTH : March, 2024",
                "1 2 9/3/24 CREDIT " + cur + "100/-", "2 1 5/3/24 CREDIT " + cur + "200/-", "TOTAL : " + cur + "300/-Page 1 of 1");
        assertFalse(pdf, pdf.contains("4/4/24"));
    }

    @Test
    public void partyProductSalesPdfListsEveryProductLineOfTheMonth() throws IOException {
        AppRun.newBuyer("Apollo Chemists", "");
        // A product count index of 1 gives two rows, just as 13 gives 14 in the paging test.
        ViewBill2Activity bill = fillRow(newBill("1", 5, 3, 2024, false, 1), 1, "Dolo 650", "20", "10");
        bill = fillRow(bill, 2, "Crocin", "12.5", "8");
        // a 10 % bill discount comes off each line, as off the bill's total
        View top = ((RecyclerView) bill.findViewById(R.id.rv_bill_view)).findViewHolderForAdapterPosition(0).itemView;
        top.findViewById(R.id.cbDiscount).performClick();
        ((Spinner) top.findViewById(R.id.spinDiscount)).setSelection(10);
        AppRun.settle();
        fillRow(newBill("2", 4, 4, 2024, false, 0), 1, "Dolo 650", "20", "2");
        Activity screen = fromHome(8, 1);
        String pdf = report(screen, 3, 2024, 0, "party_product_sales_1_01.22");
        // Each line loses 10 %: Dolo is 10 × 20 = 200, giving 180.00, and Crocin is 8 × 12.5 =
        // 100, giving 90.00, so the total is 270.
        assertLines(pdf, "PARTY MONTHLY PRODUCT SALES", "PARTY : Apollo Chemists", "MONTH : March, 2024",
                "1 1 5/3/24 Dolo 650 10 20 180.00", "2 1 5/3/24 Crocin 8 12.5 90.00",
                "TOTAL : " + BillSettings.getCurrencyPrefix(screen) + "270/-Page 1 of 1");
        assertFalse(pdf, pdf.contains("4/4/24"));
    }

    @Test
    public void productSalesPdfListsTheProductsSalesWithPartyAndTypedExpiry() throws IOException {
        AppRun.newBuyer("Apollo Chemists", "");
        AppRun.newBuyer("Medplus", "");
        ViewBill2Activity bill = newBill("1", 5, 3, 2024, false, 1);
        EnterBillProdDetails row = newProductRow(bill, 1);
        row.productDescInput.setText("Dolo 650");
        row.batchInput.setText("B7");
        row.expiryMonthSpinner.setSelection(3);
        row.rateInput.setText("20");
        row.quantityInput.setText("10");
        row.saveButton.performClick();
        // Medplus buys the batch, its expiry written out on the row
        ChooseBillBatchActivity batches = firstProductsBatches(newBill("2", 9, 3, 2024, false, 0, 1), 1);
        ((RecyclerView) batches.findViewById(R.id.rv_batch_list)).findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.layBatchItem).performClick();
        row = (EnterBillProdDetails) AppRun.next(batches);
        // The typed expiry text is printed as written, giving "Mar 2025" in the PDF.
        row.expiryDateInput.setText("Mar 2025");
        row.quantityInput.setText("5");
        row.saveButton.performClick();
        // Crocin is added to bill 1 afterwards, so the Dolo report must leave it out, which the
        // check for 12.5 confirms.
        fillRow(reopen(bill), 2, "Crocin", "12.5", "8");
        Activity screen = fromHome(8, 2);
        String cur = BillSettings.getCurrencyPrefix(screen);
        // Item 1 of the product list must be Dolo 650, as the PDF header asserts.
        String pdf = report(screen, 3, 2024, 1, "product_sales_1_01.22");
        assertLines(pdf, "PRODUCT MONTHLY SALES", "PRODUCT NAME : Dolo 650", "MONTH : March, 2024",
                "1 2 9/3/24 B7 Mar 2025Medplus 5 20.00 0.00 " + cur + "100.00/-", "2 1 5/3/24 B7 03/0 Apollo Chemi-",
                "-sts 10 20.00 0.00 " + cur + "200.00/-", "TOTAL : " + cur + "300/-Page 1 of 1");
        assertTrue(pdf, pdf.contains("NO INV. DATE BATCH EXP. PARTY QTY RATE DISC. GST"));
        assertFalse(pdf, pdf.contains("12.5"));
    }

    @Test
    public void wholeYearTakesEveryMonthOfItsYearAndLeavesOutDeletedBills() throws IOException {
        AppRun.newBuyer("Apollo Chemists", "");
        fillRow(newBill("1", 5, 3, 2024, false, 0), 1, "Dolo 650", "20", "10");
        fillRow(newBill("2", 4, 11, 2024, false, 0), 1, "Dolo 650", "20", "2");
        fillRow(newBill("3", 4, 11, 2023, false, 0), 1, "Dolo 650", "20", "3");
        ViewBill2Activity deleted = fillRow(newBill("4", 6, 3, 2024, false, 0), 1, "Dolo 650", "20", "4");
        shadowOf(deleted).clickMenuItem(R.id.action_bill_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.settle();
        Activity screen = fromHome(8, 2);
        String cur = BillSettings.getCurrencyPrefix(screen);
        // Month 0 is the whole year. Only bill 1 (200) and bill 2 (2 × 20 = 40) count, giving 240:
        // bill 3 falls in 2023 and bill 4 is deleted.
        String products = report(screen, 0, 2024, 0, "product_sales_1_01.22");
        assertLines(products, "PRODUCT ANNUAL SALES", "YEAR : 2024", "TOTAL : " + cur + "240/-Page 1 of 1");
        String party = report(fromHome(8, 0), 0, 2024, 0, "monthly_sales_1_01.22");
        assertLines(party, "PARTY ANNUAL SALES", "YEAR : 2024", "1 2 4/11/24 CREDIT " + cur + "40/-",
                "2 1 5/3/24 CREDIT " + cur + "200/-", "TOTAL : " + cur + "240/-Page 1 of 1");
        for (String pdf : new String[] {products, party}) {
            // A "/23" would come from the 2023 bill, and "6/3/24" from the deleted one.
            assertFalse(pdf, pdf.contains("/23") || pdf.contains("6/3/24"));
        }
    }

    @Test
    public void productReportOverOnePageCountsItsPagesAndTotalsOnTheLast() throws IOException {
        AppRun.newBuyer("Apollo Chemists", "");
        // two GST bills of 14 rows (a bill takes 9 at most), the rows written as the row screen does
        ViewBill2Activity first = newBill("1", 5, 3, 2024, true, 13);
        newBill("2", 6, 3, 2024, true, 13);
        // Registering the product puts Dolo 650 at item 0 of the product list.
        ProductRegistry.addProduct(first, "Dolo 650");
        for (int bill = 1; bill <= 2; bill++) {
            for (int row = 1; row <= 14; row++) {
                // BillPrefs is keyed by bill number and row, so the first bill's activity serves
                // only as a context for both bills.
                BillPrefs.setProdDesc(first, bill, row, "Dolo 650");
                BillPrefs.setProdAmount(first, bill, row, "10.0");
            }
        }
        Activity screen = fromHome(8, 2);
        String pdf = report(screen, 3, 2024, 0, "product_sales_1_01.22");
        assertTrue(pdf, pdf.startsWith("2 pages"));
        // Serials run newest bill first: 1–14 come from bill 2 of 6/3 and 15–28 from bill 1 of
        // 5/3. Page 1 ends after serial 26.
        assertLines(pdf, "26 1 5/3/24 Apollo Chemi-", "Page 1 of 2", "27 1 5/3/24 Apollo Chemi-",
                "TOTAL : " + BillSettings.getCurrencyPrefix(screen) + "280/-Page 2 of 2");
        // The count of pieces after splitting, minus one, is the number of TOTAL lines; there must
        // be exactly one, on the last page only.
        assertEquals(1, pdf.split("TOTAL").length - 1);
    }

    private static void assertLines(String pdf, String... lines) {
        // Lines are split at any line break and must match exactly; containsAll does not check
        // their order.
        assertTrue(pdf, Arrays.asList(pdf.split("\\R")).containsAll(Arrays.asList(lines)));
    }

    /**
     * Chooses the month (0 = whole year) and year on a report screen, taps the party or product at
     * {@code item}, and reads the PDF that PdfView is started with.
     */
    private static String report(Activity screen, int month, int year, int item, String fileName) throws IOException {
        ((Spinner) screen.findViewById(R.id.spinMonths)).setSelection(month);
        ((Spinner) screen.findViewById(R.id.spinYears)).setSelection(year - 2015);
        AppRun.settle();
        // settle must run first so the chosen month is saved to the SP_REPORTS prefs.
        assertEquals(month, PrefsHelper.getPrefs(screen, "SP_REPORTS").getInt("MONTHLY_REPORTS_MONTH", -1));
        RecyclerView list = screen.findViewById(R.id.choose_buyer_recycler);
        // Both party and product screens use the buyer recycler and its item layout.
        list.findViewHolderForAdapterPosition(item).itemView.findViewById(R.id.layBuyrListItemSimple).performClick();
        AppRun.settle();
        Intent viewer = shadowOf(screen).getNextStartedActivity();
        assertEquals(PdfView.class.getName(), viewer.getComponent().getClassName());
        assertEquals(fileName, viewer.getStringExtra("fileName"));
        // The PDF is read from the app's external Documents folder, named fileName plus ".pdf".
        File file = new File(screen.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), fileName + ".pdf");
        try (PDDocument pdf = Loader.loadPDF(file)) {
            // The page count goes in front of the text so that tests can check a prefix such as "2
            // pages".
            return pdf.getNumberOfPages() + " pages\n" + new PDFTextStripper().getText(pdf);
        }
    }

    private static ViewBill2Activity newBill(String number, int day, int month, int year, boolean gst, int rows) {
        // Position 0 is the first buyer in the chooser.
        return newBill(number, day, month, year, gst, rows, 0);
    }

    /** Home card 1 row 0, the buyer at {@code buyer}, and the new bill's header filled and saved. */
    private static ViewBill2Activity newBill(String number, int day, int month, int year, boolean gst, int rows, int buyer) {
        ChooseBuyerActivity chooser = (ChooseBuyerActivity) fromHome(1, 0);
        RecyclerView buyers = chooser.findViewById(R.id.choose_buyer_recycler);
        buyers.findViewHolderForAdapterPosition(buyer).itemView.findViewById(R.id.layBuyrListItemSimple).performClick();
        EnterBillData header = (EnterBillData) AppRun.next(chooser);
        header.billNumberInput.setText(number);
        header.billDetails.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so March is passed as 2.
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.settle();
        if (gst) {
            header.gstRadio.performClick();
        }
        // rows is the spinner index, one less than the bill's row count.
        header.productCountSpinner.setSelection(rows);
        header.saveButton.performClick();
        // After saving, the header screen starts the bill view, which is reopened before the
        // caller fills it.
        return reopen((ViewBill2Activity) AppRun.next(header));
    }
}
