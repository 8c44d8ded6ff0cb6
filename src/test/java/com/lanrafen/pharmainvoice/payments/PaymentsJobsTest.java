/*
 * Robolectric tests that drive the payment screens as a user would, through the AppRun helpers,
 * then check what storage holds, what the lists show and what the shared receipt PDF contains.
 * Each test starts from empty app data, so buyers, sellers and payments get ids from 1 in the
 * order the test creates them. Receipts are written through ShadowPdfDocument. Its invisible text
 * layer lets pdfText read the words back, and its page bitmap lets barcodeDrawn look for bars. The
 * private helpers at the end turn views into short strings, find rows and fragments, and make
 * seller payments without the date dialog.
 */
package com.lanrafen.pharmainvoice.payments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrafen.pharmainvoice.AppRun;
import com.lanrafen.pharmainvoice.ChangeLogActivity;
import com.lanrafen.pharmainvoice.DistributorDetailsActivity;
import com.lanrafen.pharmainvoice.HomeActivity;
import com.lanrafen.pharmainvoice.NewHomeActivity;
import com.lanrafen.pharmainvoice.PaymentsListActivity;
import com.lanrafen.pharmainvoice.PdfView;
import com.lanrafen.pharmainvoice.R;
import com.lanrafen.pharmainvoice.buyers.ChooseBuyerActivity;
import com.lanrafen.pharmainvoice.buyers.ChooseSellerActivity;
import com.lanrafen.pharmainvoice.buyers.CustomerTransactionsActivity;
import com.lanrafen.pharmainvoice.buyers.SellerActivity;
import com.lanrafen.pharmainvoice.buyers.SellerTransactionsActivity;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDResources;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import app.invoice.storage.InvoiceStorage;
import app.invoice.ui.BuyerBillUtils;
import app.invoice.ui.SellerDataUtil;
import payments.CustomerPaymentsFragment;
import payments.SellerPaymentsFragment;

/** Payments from customers and to sellers, as a user records, lists and shares them. */
@RunWith(RobolectricTestRunner.class)
public class PaymentsJobsTest {

    @Test
    public void customerPaymentFromHomeIsSavedCountedAndSharedAsReceipt() throws Exception {
        // The wait lets the details form set its spinner adapter before the business name is
        // saved; the receipt later shows that name under the payee heading.
        DistributorDetailsActivity details = (DistributorDetailsActivity) AppRun.next(AppRun.tapHome(6, 0));
        AppRun.waitFor(() -> details.currencySpinner.getAdapter() != null);
        details.businessNameInput.setText("Lotus Pharma");
        details.saveDataView.performClick();
        AppRun.newBuyer("Asha Medicals", "Pune");
        AppRun.newBill(1, 101, 5, 3, 24, "1500");

        ChoosePaymentTypeActivity choose = (ChoosePaymentTypeActivity) AppRun.next(AppRun.tapHome(3, 0));
        choose.findViewById(R.id.layPaymentFromCustomer).performClick();
        // Picking a payment type finishes the chooser, so it does not stay behind the buyer picker
        // on the back stack.
        assertTrue(choose.isFinishing());
        ChooseBuyerActivity pick = (ChooseBuyerActivity) AppRun.next(choose);
        row(pick.findViewById(R.id.choose_buyer_recycler), 0, R.id.layBuyrListItemSimple).performClick();
        PaymentMakeActivity pay = (PaymentMakeActivity) AppRun.next(pick);
        pay.paymentDateText.performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so 2 is March, and the field shows 10/3/2024 without
        // zero padding.
        date.updateDate(2024, 2, 10);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.settle();
        assertEquals("10/3/2024", pay.paymentDateText.getText().toString());
        // Save stays hidden until an amount is typed, and share also needs a receipt number: gone
        // gone, then shown gone, then shown shown.
        assertEquals("gone gone", shown(pay.saveButton, pay.shareReceiptButton));
        pay.amountInput.setText("1000");
        assertEquals("shown gone", shown(pay.saveButton, pay.shareReceiptButton));
        pay.receiptNumberText.setText("R-17");
        assertEquals("shown shown", shown(pay.saveButton, pay.shareReceiptButton));
        pay.remarksInput.setText("cheque");
        pay.saveButton.performClick();
        assertEquals("Payment saved", ShadowToast.getTextOfLatestToast());

        // Sharing writes the receipt and then starts PdfView with the file's base name; settle
        // runs the pending work before the started intent is read.
        pay.shareReceiptButton.performClick();
        AppRun.settle();
        Intent viewer = shadowOf(pay).getNextStartedActivity();
        assertEquals(PdfView.class.getName(), viewer.getComponent().getClassName());
        // The base name is pinned exactly, because pdfText turns it back into the file path under
        // the app's Documents folder.
        assertEquals("payment_receipt_ashamedicals2_10324", viewer.getStringExtra("fileName"));
        String pdf = pdfText("payment_receipt_ashamedicals2_10324");
        // Each part only has to appear somewhere in the extracted text; on failure the assertion
        // message prints the whole text.
        for (String part : new String[] {"PAYMENT RECEIPT", "\u20b9 1,000/-", "Payment made to:", "Lotus Pharma",
                "Payment received from:", "Asha Medicals", "Pune", "Receipt no. : R-17"}) {
            assertTrue(pdf, pdf.contains(part));
        }
        // Only the save stored a payment, so the last payment id is 1 even after sharing.
        assertEquals(1, InvoiceStorage.getPayId(app()));

        CustomerTransactionsActivity customer = AppRun.start(CustomerTransactionsActivity.class,
                new Intent().putExtra("BUYRSelctd", 1));
        // The buyer's screen opens with the balance, the 1500 bill less the 1000 paid, then the
        // payment row: amount, remark after a dash, and the date padded to two digits.
        assertEquals(List.of("Due : ", "\u20b9 500/-", "Payment", "\u20b9 1,000/-", "- cheque", "10/03/2024"),
                AppRun.texts(customer.getWindow().getDecorView()).subList(0, 6));
    }

    @Test
    public void editingAPaymentKeepsItsIdAndListsItOnceUnderItsBuyer() {
        AppRun.newBuyer("Asha Medicals", "");
        AppRun.newPayment(1, 10, 3, 24, "1000", "cheque");
        CustomerTransactionsActivity customer = AppRun.start(CustomerTransactionsActivity.class,
                new Intent().putExtra("BUYRSelctd", 1));
        // The first transaction row is the saved payment. Its form shows save because an amount is
        // present and hides share because no receipt number was stored.
        row(customer.transactionsList, 0, R.id.layTransPaymnt).performClick();
        PaymentMakeActivity edit = (PaymentMakeActivity) AppRun.next(customer);
        assertEquals("10/3/2024 1000 cheque", edit.paymentDateText.getText() + " " + edit.amountInput.getText()
                + " " + edit.remarksInput.getText());
        assertEquals("shown gone", shown(edit.saveButton, edit.shareReceiptButton));
        // The amount box keeps at most nine digits, so the tenth typed digit is dropped; nine
        // digits always fit in an int, whose largest value has ten.
        edit.amountInput.setText("3000000000");
        assertEquals("300000000", edit.amountInput.getText().toString());
        edit.amountInput.setText("1200");
        // Twelve digits is what EAN-13 takes before its check digit.
        edit.receiptNumberText.setText("590123412345");
        edit.ean13Radio.setChecked(true);
        edit.saveButton.performClick();
        // A payment added after the edit gets id 2, so the id count and the buyer's list 1,2 show
        // that the edit made no second record.
        AppRun.newPayment(1, 11, 3, 24, "300", "");

        Context c = app();
        assertEquals(2, InvoiceStorage.getPayId(c));
        assertEquals("1,2", BuyerBillUtils.getPaymentListString(c, 1));
        // Reopening by paySelctd alone brings back the edited amount, the receipt number and the
        // EAN-13 choice, with both buttons up since amount and receipt number are set.
        PaymentMakeActivity again = AppRun.start(PaymentMakeActivity.class, new Intent().putExtra("paySelctd", 1));
        assertEquals("1200 590123412345 true", again.amountInput.getText() + " " + again.receiptNumberText.getText()
                + " " + again.ean13Radio.isChecked());
        assertEquals("shown shown", shown(again.saveButton, again.shareReceiptButton));
    }

    @Test
    public void receiptBarcodeIsDrawnWhenItsTypeCanEncodeTheReceiptNumber() throws Exception {
        AppRun.newBuyer("Asha Medicals", "");
        // receipt no., EAN-13 chosen, barcode drawn
        Object[][] cases = {{"R-17", false, true}, {"R-17", true, false}, {"590123412345", true, true}};
        // Expected outcomes: R-17 gets a barcode when EAN-13 is not chosen and none when it is,
        // since EAN-13 takes only digits; the twelve digits with EAN-13 get one.
        for (Object[] receipt : cases) {
            // Each case opens its own form for buyer 1 and shares without pressing save.
            PaymentMakeActivity pay = AppRun.start(PaymentMakeActivity.class,
                    new Intent().putExtra("paySelctd", -1).putExtra("BUYRSelctd", 1));
            pay.amountInput.setText("100");
            pay.receiptNumberText.setText((String) receipt[0]);
            pay.ean13Radio.setChecked((Boolean) receipt[1]);
            pay.shareReceiptButton.performClick();
            AppRun.settle();
            // The name is taken from the intent that started PdfView, so this case reads its own
            // receipt.
            String name = shadowOf(pay).getNextStartedActivity().getStringExtra("fileName");
            assertTrue(pdfText(name).contains("Receipt no. : " + receipt[0]));
            // The file name is the failure message, which points to the failing case.
            assertEquals(name, receipt[2], barcodeDrawn(name));
        }
    }

    @Test
    public void sellerPaymentFromHomeIsSavedEditedAndCountedInTheBalance() {
        AppRun.newSeller("Zen Pharma");
        AppRun.newPurchaseInvoice("INV-9", 4, 2, 24, "2500");
        ChoosePaymentTypeActivity choose = (ChoosePaymentTypeActivity) AppRun.next(AppRun.tapHome(3, 0));
        choose.findViewById(R.id.layPaymentToSeller).performClick();
        assertTrue(choose.isFinishing());
        ChooseSellerActivity pick = (ChooseSellerActivity) AppRun.next(choose);
        AppRun.clickFirstSeller(pick);
        MakeSellerPaymentActivity pay = (MakeSellerPaymentActivity) AppRun.next(pick);
        pay.paymentDateText.performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month 1 is February, which the edit form later reads back as 9/2/2024.
        date.updateDate(2024, 1, 9);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.settle();
        // The seller form has only a save button, and it stays hidden until an amount is typed.
        assertEquals("gone", shown(pay.saveButton));
        pay.amountInput.setText("1000");
        assertEquals("shown", shown(pay.saveButton));
        pay.remarksInput.setText("part");
        pay.saveButton.performClick();
        // Saving a seller payment finishes the form.
        assertTrue(pay.isFinishing());
        SellerActivity seller = AppRun.start(SellerActivity.class, new Intent().putExtra("SELLER_SELECTED", 1));
        // The 2500 invoice less the 1000 paid leaves 1,500 due.
        assertEquals("Due : \u20b9 1,500/-", seller.dueHeading.getText() + "" + seller.dueTotal.getText());

        SellerTransactionsActivity list = AppRun.start(SellerTransactionsActivity.class,
                new Intent().putExtra("SELLER_SELECTED", 1));
        // Row 0 of the seller's transactions is the payment, and tapping it opens the same form
        // filled in.
        row(list.transactionsList, 0, R.id.layTransPaymnt).performClick();
        MakeSellerPaymentActivity edit = (MakeSellerPaymentActivity) AppRun.next(list);
        assertEquals("9/2/2024 1000 part shown", edit.paymentDateText.getText() + " " + edit.amountInput.getText()
                + " " + edit.remarksInput.getText() + " " + shown(edit.saveButton));
        // The amount takes no more digits than a stored whole number holds
        edit.amountInput.setText("3000000000");
        assertEquals("300000000", edit.amountInput.getText().toString());
        edit.amountInput.setText("3000");
        edit.saveButton.performClick();
        // The edit kept the payment's id, and the seller's list still holds only payment 1.
        assertEquals(1, payments.SellerPaymentStore.getLastPayId(app()));
        assertEquals("1", SellerDataUtil.getSellerPaymentsData(app(), 1));
        seller = AppRun.start(SellerActivity.class, new Intent().putExtra("SELLER_SELECTED", 1));
        // Raising the payment to 3000 against the 2500 invoice turns the heading to Advance, with
        // 500.
        assertEquals("Advance : \u20b9 500/-", seller.dueHeading.getText() + "" + seller.dueTotal.getText());
    }

    @Test
    public void paymentsOverviewGroupsEachSideByMonthWithTotals() {
        AppRun.newBuyer("Asha Medicals", "");
        AppRun.newBuyer("Bela Stores", "");
        AppRun.newPayment(1, 10, 3, 24, "1000", "cheque");
        AppRun.newPayment(2, 22, 3, 24, "500", "");
        AppRun.newPayment(1, 2, 4, 24, "300", "");
        AppRun.newSeller("Zen Pharma");
        newSellerPayment(9, 2, 24, "700", "part");
        newSellerPayment(15, 2, 24, "800", "");

        HomeActivity home = AppRun.tapHome(3, 1);
        // Building from the intent that home started runs PaymentsActivity with the extras home
        // put in it.
        ActivityController<PaymentsActivity> screen = Robolectric.buildActivity(PaymentsActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        PaymentsActivity payments = screen.get();
        RecyclerView customers = tab(payments, CustomerPaymentsFragment.class).billsRecycler;
        // Eleven texts: the April card gives a header, a total and a two-text row; March gives a
        // header, a total, a two-text row and a three-text row whose remark sits between the name
        // and the amount.
        AppRun.waitFor(() -> AppRun.texts(customers).size() == 11);
        // Months run newest first, and so do the rows inside a month; the March total is 1,000 +
        // 500 = 1,500, and row dates are dd/MM/yy.
        assertEquals(List.of("April - 2024", "\u20b9 300/-", "02/04/24  Asha Medicals", "\u20b9 300/-",
                "March - 2024", "\u20b9 1,500/-", "22/03/24  Bela Stores", "\u20b9 500/-",
                "10/03/24  Asha Medicals", "cheque", "\u20b9 1,000/-"), AppRun.texts(customers));
        // Card 1 is March, and its row 1 is the older 10/03 payment, saved first and so id 1.
        paymentRow(customers, 1, 1).performClick();
        assertEquals(1, shadowOf(payments).getNextStartedActivity().getIntExtra("paySelctd", 0));
        payments.findViewById(R.id.txtNewPayment).performClick();
        assertEquals("IS_FOR_PAYMENT", shadowOf(payments).getNextStartedActivity().getStringExtra("IS_FOR_BILL_OR_PAYMENT"));

        AppRun.newPayment(2, 5, 4, 24, "200", "");
        // Pause and resume make the tab reload, so the new 200 payment lifts April's total to 300
        // + 200 = 500.
        screen.pause().resume();
        AppRun.waitFor(() -> AppRun.texts(customers).contains("05/04/24  Bela Stores"));
        assertEquals(List.of("April - 2024", "\u20b9 500/-"), AppRun.texts(customers).subList(0, 2));

        // pager is a static field on PaymentsActivity; the seller fragment is looked up only after
        // switching to item 1.
        PaymentsActivity.pager.setCurrentItem(1, false);
        AppRun.settle();
        SellerPaymentsFragment sellerTab = tab(payments, SellerPaymentsFragment.class);
        // Seven texts: a header, the total 700 + 800 = 1,500, a two-text row, and a three-text row
        // that carries the remark.
        AppRun.waitFor(() -> AppRun.texts(sellerTab.billsRecycler).size() == 7);
        assertEquals(List.of("February - 2024", "\u20b9 1,500/-", "15/02/24  Zen Pharma", "\u20b9 800/-",
                "09/02/24  Zen Pharma", "part", "\u20b9 700/-"), AppRun.texts(sellerTab.billsRecycler));
        // Card 0 row 1 is the 09/02 payment, the first seller payment saved and so id 1.
        paymentRow(sellerTab.billsRecycler, 0, 1).performClick();
        assertEquals(1, shadowOf(payments).getNextStartedActivity().getIntExtra("SELLER_PAY_SELECTED", 0));
        sellerTab.getView().findViewById(R.id.txtNewPayment).performClick();
        // The seller tab passes its new-payment purpose under PURPOSE, while the customer tab uses
        // IS_FOR_BILL_OR_PAYMENT.
        assertEquals("IS_FOR_PAYMENT", shadowOf(payments).getNextStartedActivity().getStringExtra("PURPOSE"));
    }

    @Test
    public void olderPaymentsListFromTheOldHomeShowsMonthsNewestFirst() {
        AppRun.newBuyer("Asha Medicals", "");
        AppRun.newPayment(1, 10, 3, 24, "1000", "");
        AppRun.newPayment(1, 2, 4, 24, "300", "");
        NewHomeActivity home = AppRun.start(NewHomeActivity.class);
        home.paymentsButton.performClick();
        PaymentsListActivity list = (PaymentsListActivity) AppRun.next(home);
        // Eight texts: two month cards, each with a header, a total and one two-text row, since
        // neither payment has a remark.
        AppRun.waitFor(() -> AppRun.texts(list.paymentsList).size() == 8);
        assertEquals(List.of("April - 2024", "\u20b9 300/-", "02/04/24  Asha Medicals", "\u20b9 300/-",
                "March - 2024", "\u20b9 1,000/-", "10/03/24  Asha Medicals", "\u20b9 1,000/-"),
                AppRun.texts(list.paymentsList));
        list.findViewById(R.id.txtNewPayment).performClick();
        // New payment on this list goes straight to the buyer picker.
        assertEquals(ChooseBuyerActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void paymentsRecordedHereSurviveTheChangeLogMigration() {
        AppRun.newBuyer("Asha Medicals", "");
        AppRun.newPayment(1, 10, 3, 24, "1000", "cheque");
        AppRun.newSeller("Zen Pharma");
        newSellerPayment(9, 2, 24, "700", "part");
        // Starting ChangeLogActivity runs its migration over the data saved above.
        AppRun.start(ChangeLogActivity.class);

        Context c = app();
        // Storage holds the date as dd/MM/yy with padding, unlike the form's d/M/yyyy.
        assertEquals("10/03/24 1000 cheque", InvoiceStorage.getBillDate(c, 1) + " " + InvoiceStorage.getPayAmount(c, 1)
                + " " + InvoiceStorage.getRemarks(c, 1));
        SellerTransactionsActivity seller = AppRun.start(SellerTransactionsActivity.class,
                new Intent().putExtra("SELLER_SELECTED", 1));
        // The seller has no invoice, so the 700 payment shows as an advance.
        assertEquals(List.of("Advance : ", "\u20b9 700/-", "Payment", "\u20b9 700/-", "- part", "09/02/2024"),
                AppRun.texts(seller.getWindow().getDecorView()).subList(0, 6));
    }

    // ---- helpers ----

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Each view becomes shown if it is VISIBLE and gone otherwise, INVISIBLE included, joined by
     * single spaces in argument order.
     */
    private static String shown(View... views) {
        StringBuilder out = new StringBuilder();
        for (View view : views) {
            out.append(out.length() > 0 ? " " : "").append(view.getVisibility() == View.VISIBLE ? "shown" : "gone");
        }
        return out.toString();
    }

    /**
     * Returns the first attached fragment of the type; if none is attached, the test fails with
     * the type's name.
     */
    private static <T extends Fragment> T tab(PaymentsActivity screen, Class<T> type) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /** Payment {@code index} of month card {@code card} in an overview list. */
    private static View paymentRow(RecyclerView list, int card, int index) {
        // layPaymentsOnThatDate holds one child per payment in the card, in the order shown;
        // layNameAmount is the part of that child that takes the tap.
        ViewGroup rows = row(list, card, R.id.layPaymentsOnThatDate);
        return rows.getChildAt(index).findViewById(R.id.layNameAmount);
    }

    @SuppressWarnings("unchecked")
    private static <V extends View> V row(RecyclerView list, int position, int id) {
        // The position must already be laid out, because findViewHolderForAdapterPosition returns
        // null otherwise and this line throws. The cast is unchecked, so the caller's target type
        // must match the view.
        return (V) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** A payment to seller 1 through the seller payment form. */
    private static void newSellerPayment(int d, int m, int y, String amount, String remarks) {
        // The date fields are set directly instead of through the picker; here the month counts
        // from 1, as 2 is later shown as 09/02.
        MakeSellerPaymentActivity pay = AppRun.start(MakeSellerPaymentActivity.class,
                new Intent().putExtra("SELLER_SELECTED", 1));
        pay.day = d;
        pay.month = m;
        pay.year = y;
        pay.amountInput.setText(amount);
        pay.remarksInput.setText(remarks);
        pay.saveButton.performClick();
    }

    private static File receipt(String name) {
        // Receipts are looked up as the name plus .pdf in the app's external Documents folder.
        return new File(app().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), name + ".pdf");
    }

    private static String pdfText(String name) throws Exception {
        // The text comes from the invisible text layer that ShadowPdfDocument writes.
        return new PDFTextStripper().getText(Loader.loadPDF(receipt(name)));
    }

    /** Whether the receipt's barcode box (22,345 to 182,377 on the 408-unit page) holds dark marks. */
    private static boolean barcodeDrawn(String name) throws Exception {
        try (PDDocument pdf = Loader.loadPDF(receipt(name))) {
            PDResources resources = pdf.getPage(0).getResources();
            // The first XObject is the page bitmap, since ShadowPdfDocument puts one image on each
            // page.
            COSName first = resources.getXObjectNames().iterator().next();
            BufferedImage page = ((PDImageXObject) resources.getXObject(first)).getImage();
            // The bitmap is a whole multiple of the 408-unit width, so the box is scaled to
            // pixels: at 2 pixels per unit it spans x 44 to 364 and y 690 to 754.
            int scale = page.getWidth() / 408;
            for (int y = 345 * scale; y < 377 * scale; y++) {
                for (int x = 22 * scale; x < 182 * scale; x++) {
                    // The low byte of an ARGB pixel is its blue value; below 64 counts as a dark
                    // mark on the white page.
                    if ((page.getRGB(x, y) & 0xff) < 64) {
                        return true;
                    }
                }
            }
            return false;
        }
    }
}
