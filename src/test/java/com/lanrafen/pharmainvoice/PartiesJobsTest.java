/*
 * Drives the customer, seller and ledger screens end to end under Robolectric, typing into the
 * same forms and tapping the same rows a user would, then reading the stored result back through
 * BillRepository. Each test starts from an empty store and seeds it through AppRun helpers, so
 * record ids follow creation order: the first buyer, seller, bill or payment made in a test is id
 * 1, the next id 2. A screen is reached either by tapping a home card row or by starting the
 * activity with the intent extras it reads. Where each tap leads is checked through the intent the
 * screen starts. The private helpers at the end find list rows, customer-menu entries and the PDFs
 * the app writes.
 */
package com.lanrafen.pharmainvoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrafen.pharmainvoice.buyers.BuyerActivity;
import com.lanrafen.pharmainvoice.buyers.ChooseBuyerActivity;
import com.lanrafen.pharmainvoice.buyers.ChooseSellerActivity;
import com.lanrafen.pharmainvoice.buyers.CustomerMenuActivity;
import com.lanrafen.pharmainvoice.buyers.CustomerTransactionsActivity;
import com.lanrafen.pharmainvoice.buyers.EnterSellerActivity;
import com.lanrafen.pharmainvoice.buyers.SellerActivity;
import com.lanrafen.pharmainvoice.buyers.SellerTransactionsActivity;
import com.lanrafen.pharmainvoice.payments.MakeSellerPaymentActivity;
import com.lanrafen.pharmainvoice.payments.PaymentMakeActivity;
import com.lanrafen.pharmainvoice.purchaseinvs.EnterPurchInvDataActivity;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import data.BillRepository;

/** Customers, sellers and the ledger, as a user reaches them from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class PartiesJobsTest {

    /**
     * Creates a customer through the form reached from home card 5, row 1, then reopens the same
     * form in edit mode to check that a second save updates record 1 instead of adding another.
     */
    @Test
    public void addAndEditCustomerFromHome() {
        // homeRow taps the card row and returns the activity that tap started, cast to the form
        // expected there.
        EnterBuyerActivity form = (EnterBuyerActivity) AppRun.next(homeRow(5, 1));
        form.nameInput.setText("Asha Medicals");
        form.nickNameInput.setText("AM");
        form.addressLine2Input.setText("Main Road, Pune");
        form.emailInput.setText("asha@example.com");
        form.phoneInput.setText("98200");
        form.drivingLicenseInput.setText("DL-7");
        form.gstNumberInput.setText("ABCDE1234F");
        // The PAN radio is stored as buyer type 1; the edit below switches to the Aadhaar radio,
        // which is stored as type 2.
        form.panRadio.performClick();
        form.saveButton.performClick();
        // Saving shows a toast and finishes the form, so the user lands back on the screen they
        // came from.
        assertEquals("Customer info saved", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());

        Context c = app();
        assertEquals(1, BillRepository.getBuyerCount(c));
        // Every field of buyer 1 is joined with a separator into one string, so a single assertion
        // shows all stored values at once, the type included.
        assertEquals("Asha Medicals|AM|Main Road, Pune|asha@example.com|98200|DL-7|ABCDE1234F|1",
                BillRepository.getBuyerName(c, 1) + "|" + BillRepository.getNickName(c, 1) + "|"
                        + BillRepository.getBuyerAddress(c, 1) + "|" + BillRepository.getBuyerEmail(c, 1) + "|"
                        + BillRepository.getBuyerPhone(c, 1) + "|" + BillRepository.getBuyerDlNo(c, 1) + "|"
                        + BillRepository.getBuyerTaxId(c, 1) + "|" + BillRepository.getBuyerType(c, 1));

        // Passing the existing id 1 in BUYRSelctd opens the form pre-filled, which the radio and
        // address checks confirm before anything is changed.
        EnterBuyerActivity edit = AppRun.start(EnterBuyerActivity.class, new Intent().putExtra("BUYRSelctd", 1));
        assertTrue(edit.panRadio.isChecked());
        assertEquals("Main Road, Pune", edit.addressLine2Input.getText().toString());
        edit.nameInput.setText("Asha Medical Stores");
        edit.aadhaarRadio.performClick();
        edit.saveButton.performClick();
        assertEquals("Asha Medical Stores", BillRepository.getBuyerName(c, 1));
        assertEquals(2, BillRepository.getBuyerType(c, 1));
        // The count stays 1, proving the save replaced record 1 rather than appending a copy.
        assertEquals(1, BillRepository.getBuyerCount(c));
    }

    /**
     * Same round trip for a seller, from home card 5, row 0, with the record addressed through
     * SELLER_SELECTED.
     */
    @Test
    public void addAndEditSellerFromHome() {
        EnterSellerActivity form = (EnterSellerActivity) AppRun.next(homeRow(5, 0));
        form.sellerName.setText("Zen Pharma");
        form.addressLine2.setText("Mumbai");
        form.gstNumber.setText("27AAA");
        form.panRadio.performClick();
        form.saveButton.performClick();
        assertEquals("Seller info saved", ShadowToast.getTextOfLatestToast());

        Context c = app();
        assertEquals(1, BillRepository.getSellerCount(c));
        // No nickname was typed, yet one is stored: the form derives it from the initial letters
        // of the two words of the seller name.
        assertEquals("Zen Pharma|ZP|Mumbai", BillRepository.getSellerName(c, 1) + "|"
                + BillRepository.getSellerNickName(c, 1) + "|" + BillRepository.getSellerAddress2(c, 1));

        // The GST number and PAN choice come back from storage, so edit mode reloads every field
        // it later writes.
        EnterSellerActivity edit = AppRun.start(EnterSellerActivity.class, new Intent().putExtra("SELLER_SELECTED", 1));
        assertTrue(edit.panRadio.isChecked());
        assertEquals("27AAA", edit.gstNumber.getText().toString());
        edit.sellerName.setText("Zen Pharma Ltd");
        edit.saveButton.performClick();
        assertEquals("Zen Pharma Ltd", BillRepository.getSellerName(c, 1));
        // Still one seller, so the edit wrote over record 1.
        assertEquals(1, BillRepository.getSellerCount(c));
    }

    /**
     * Seeds two customers and two sellers out of alphabetical order, so the lists must sort them,
     * and checks which id a row click passes on.
     */
    @Test
    public void partiesListsSortByNameAndOpenTransactions() {
        // Ids follow insertion: the customer starting with Z is 1 and the lowercase-a customer is
        // 2; the O seller is 1 and the B seller is 2.
        AppRun.newBuyer("Zeta Chemists", "");
        AppRun.newBuyer("alpha Drugs", "");
        AppRun.newSeller("Omega Pharma");
        AppRun.newSeller("Beta Labs");

        PartiesActivity parties = (PartiesActivity) homeRow(5, 2);
        RecyclerView customers = parties.findViewById(R.id.rv_customers_list);
        // The list fills asynchronously, so the test waits until both rows are bound before
        // reading them.
        AppRun.waitFor(() -> AppRun.texts(customers).size() == 2);
        // The lowercase name sorts ahead of the uppercase Z name, so the ordering ignores case;
        // plain String order would put Z first.
        assertEquals(List.of("alpha Drugs", "Zeta Chemists"), AppRun.texts(customers));
        row(customers, 0, R.id.layBuyrListItem).performClick();
        Intent open = shadowOf(parties).getNextStartedActivity();
        assertEquals(CustomerTransactionsActivity.class.getName(), open.getComponent().getClassName());
        // The first row belongs to buyer 2, showing the click carries the record id rather than
        // the row position.
        assertEquals(2, open.getIntExtra("BUYRSelctd", -1));

        // The sellers tab is the pager's second page; its list exists only after the switch has
        // settled, hence the settle before the lookup.
        parties.viewPager.setCurrentItem(1, false);
        AppRun.settle();
        RecyclerView sellers = parties.findViewById(R.id.rv_sellers_list);
        AppRun.waitFor(() -> AppRun.texts(sellers).size() == 2);
        assertEquals(List.of("Beta Labs", "Omega Pharma"), AppRun.texts(sellers));
        row(sellers, 0, R.id.laySellerListItem).performClick();
        Activity sellerScreen = AppRun.next(parties);
        // Again row 0 is record 2, the seller added second.
        assertEquals(2, sellerScreen.getIntent().getIntExtra("SELLER_SELECTED", -1));
    }

    /**
     * Walks both pickers through each purpose they serve and checks which screen each choice leads
     * to and which extras travel with it.
     */
    @Test
    public void chooseCustomerAndSellerForEachPurpose() {
        AppRun.newBuyer("Asha Medicals", "Pune");
        AppRun.newSeller("Zen Pharma");
        // Each case holds the purpose extra, the screen expected next and the extra that screen
        // reads for the record it edits.
        String[][] buyerCases = {
                {"IS_FOR_BILL", EnterBillData.class.getName(), "billSelctd"},
                {"IS_FOR_PAYMENT", PaymentMakeActivity.class.getName(), "paySelctd"}};
        for (String[] purpose : buyerCases) {
            ChooseBuyerActivity pick = AppRun.start(ChooseBuyerActivity.class,
                    new Intent().putExtra("IS_FOR_BILL_OR_PAYMENT", purpose[0]));
            RecyclerView list = pick.findViewById(R.id.choose_buyer_recycler);
            assertEquals(List.of("Asha Medicals"), AppRun.texts(list));
            row(list, 0, R.id.layBuyrListItemSimple).performClick();
            Intent next = shadowOf(pick).getNextStartedActivity();
            assertEquals(purpose[1], next.getComponent().getClassName());
            // The record extra is -1, the value these screens take as a request for a new bill or
            // payment; the default 0 keeps a missing extra from passing.
            assertEquals(-1, next.getIntExtra(purpose[2], 0));
            assertEquals(1, next.getIntExtra("BUYRSelctd", 0));
            // A picker finishes itself after a choice, so Back does not return to it.
            assertTrue(pick.isFinishing());
        }
        // Seller pickers read their purpose from PURPOSE instead, and only the destination and
        // seller id are checked.
        String[][] sellerCases = {
                {"IS_FOR_NewInv", EnterPurchInvDataActivity.class.getName()},
                {"IS_FOR_PAYMENT", MakeSellerPaymentActivity.class.getName()}};
        for (String[] purpose : sellerCases) {
            ChooseSellerActivity pick = AppRun.start(ChooseSellerActivity.class, new Intent().putExtra("PURPOSE", purpose[0]));
            AppRun.clickFirstSeller(pick);
            Intent next = shadowOf(pick).getNextStartedActivity();
            assertEquals(purpose[1], next.getComponent().getClassName());
            assertEquals(1, next.getIntExtra("SELLER_SELECTED", 0));
            assertTrue(pick.isFinishing());
        }
        ChooseBuyerActivity pick = AppRun.start(ChooseBuyerActivity.class,
                new Intent().putExtra("IS_FOR_BILL_OR_PAYMENT", "IS_FOR_BILL"));
        // The add buttons open the empty forms, each marked with -1 as the selected id.
        pick.newBuyerButton.performClick();
        assertEquals(-1, AppRun.next(pick).getIntent().getIntExtra("BUYRSelctd", 0));
        ChooseSellerActivity pickSeller = AppRun.start(ChooseSellerActivity.class, new Intent().putExtra("PURPOSE", "IS_FOR_PAYMENT"));
        pickSeller.newSellerButton.performClick();
        assertEquals(-1, ((EnterSellerActivity) AppRun.next(pickSeller)).getIntent().getIntExtra("SELLER_SELECTED", 0));
    }

    /**
     * Two bills and one payment for buyer 1 leave 1,500 + 700.40 − 1,000 = 1,200.40 due, which the
     * screen shows whole as 1,200 and the PDF repeats.
     */
    @Test
    public void customerTransactionsShowRowsDueAndPdf() throws Exception {
        AppRun.newBuyer("Asha Medicals", "Pune");
        // After the buyer id come the bill number, day, month, two-digit year and amount, as the
        // dates and amounts on screen show.
        AppRun.newBill(1, 101, 5, 3, 24, "1500");
        AppRun.newBill(1, 102, 20, 3, 24, "700.40");
        AppRun.newPayment(1, 10, 3, 24, "1000", "cheque");

        CustomerTransactionsActivity screen = AppRun.start(CustomerTransactionsActivity.class,
                new Intent().putExtra("BUYRSelctd", 1));
        // The first twelve texts are the due line and then rows newest first: bill 102, the
        // payment, bill 101; the 0.40 of bill 102 does not show.
        assertEquals(List.of("Due : ", "\u20b9 1,200/-", "Bill no. 102", "\u20b9 700/-", "20/03/2024",
                "Payment", "\u20b9 1,000/-", "- cheque", "10/03/2024", "Bill no. 101", "\u20b9 1,500/-", "05/03/2024"),
                AppRun.texts(screen.getWindow().getDecorView()).subList(0, 12));
        // Row 1 is the payment, so its click opens payment 1; row 2 is the older bill, whose id is
        // 1 although its number is 101.
        row(screen.transactionsList, 1, R.id.layTransPaymnt).performClick();
        assertEquals(1, shadowOf(screen).getNextStartedActivity().getIntExtra("paySelctd", 0));
        row(screen.transactionsList, 2, R.id.layTransBill).performClick();
        assertEquals(1, shadowOf(screen).getNextStartedActivity().getIntExtra("billSelctd", 0));

        // The PDF is written before its viewer is started; settle lets that work finish before the
        // file is read.
        screen.pdfButton.performClick();
        AppRun.settle();
        // The file name carries the buyer id, 1.
        assertEquals("customer_transactions_1_cus_transactions",
                shadowOf(screen).getNextStartedActivity().getStringExtra("fileName"));
        String pdf = pdfText("customer_transactions_1_cus_transactions");
        assertTrue(pdf, pdf.contains("PARTY : Asha Medicals\n"));
        // PDFTextStripper runs each bill's number straight into its date, and dashes fill the
        // payment columns of a bill row and the bill columns of a payment row.
        assertTrue(pdf, pdf.contains("10220/03/24 \u20b9 700/- - -\n- - - 10/03/24 \u20b9 1,000/-\n10105/03/24 \u20b9 1,500/-"));
        assertTrue(pdf, pdf.contains("Due : \u20b9 1,200/-"));
    }

    /**
     * An invoice of 2,500 and a payment of 1,000 made through the payment screen leave 1,500 due,
     * which three seller screens must agree on.
     */
    @Test
    public void sellerTransactionsAndSellerScreenListInvoicesAndPayments() {
        AppRun.newSeller("Zen Pharma");
        AppRun.newPurchaseInvoice("INV-9", 4, 2, 24, "2500");
        ChooseSellerActivity pick = AppRun.start(ChooseSellerActivity.class, new Intent().putExtra("PURPOSE", "IS_FOR_PAYMENT"));
        AppRun.clickFirstSeller(pick);
        MakeSellerPaymentActivity pay = (MakeSellerPaymentActivity) AppRun.next(pick);
        // The date fields are set straight on the screen so the payment lands on a known day
        // whatever today is.
        pay.day = 9;
        pay.month = 2;
        pay.year = 24;
        pay.amountInput.setText("1000");
        pay.remarksInput.setText("part");
        pay.saveButton.performClick();

        SellerTransactionsActivity screen = AppRun.start(SellerTransactionsActivity.class,
                new Intent().putExtra("SELLER_SELECTED", 1));
        // The payment is later than the invoice, so it lists above it.
        assertEquals(List.of("Due : ", "\u20b9 1,500/-", "Payment", "\u20b9 1,000/-", "- part", "09/02/2024",
                "Invoice no. INV-9", "\u20b9 2,500/-", "04/02/2024"),
                AppRun.texts(screen.getWindow().getDecorView()).subList(0, 9));
        row(screen.transactionsList, 0, R.id.layTransPaymnt).performClick();
        // The payment row opens its own screen with SELLER_PAY_SELECTED, while the invoice row
        // below passes PURCH_INV_SELECTED.
        assertEquals(1, AppRun.next(screen).getIntent().getIntExtra("SELLER_PAY_SELECTED", 0));
        row(screen.transactionsList, 1, R.id.layTransBill).performClick();
        assertEquals(1, shadowOf(screen).getNextStartedActivity().getIntExtra("PURCH_INV_SELECTED", 0));

        // SellerActivity shows the same due but lists only the payment, not the invoice.
        SellerActivity seller = AppRun.start(SellerActivity.class, new Intent().putExtra("SELLER_SELECTED", 1));
        assertEquals("Due : ", seller.dueHeading.getText().toString());
        assertEquals("\u20b9 1,500/-", seller.dueTotal.getText().toString());
        assertEquals(List.of("Payment", "\u20b9 1,000/-", "- part", "09/02/2024"), AppRun.texts(seller.transactionsContainer));
        seller.paymentButton.performClick();
        Intent next = shadowOf(seller).getNextStartedActivity();
        assertEquals(MakeSellerPaymentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("SELLER_SELECTED", 0));
    }

    /**
     * Two customers each get a bill and a payment, so each menu entry for customer 2 can be
     * checked to show only that customer's records.
     */
    @Test
    public void customerMenuOpensThatCustomersBillsPaymentsAndPdf() throws Exception {
        AppRun.newBuyer("Asha Medicals", "");
        AppRun.newBuyer("Bela Stores", "");
        AppRun.newBill(1, 101, 5, 3, 24, "1500");
        AppRun.newBill(2, 201, 6, 3, 24, "900");
        AppRun.newPayment(1, 10, 3, 24, "1000", "");
        AppRun.newPayment(2, 11, 4, 24, "400", "");

        CustomerMenuActivity menu = AppRun.start(CustomerMenuActivity.class, new Intent().putExtra("BUYRSelctd", 2));
        // Three cards, each a heading and then its entries; menuRow picks an entry by card index
        // and its place within that card.
        assertEquals(List.of("Bills/Inv.s", "Add new bill/inv. to the customer", "View bills/inv.s of the customer",
                "Payments", "New payment", "Payments", "Transactions", "Transactions PDF", "Transactions"),
                AppRun.texts(menu.menuRecycler));
        // Card 0, entry 1 is the bills list, showing only bill 201 of customer 2 under its month
        // with the month total.
        menuRow(menu, 0, 1).performClick();
        Activity bills = AppRun.next(menu);
        AppRun.waitFor(() -> AppRun.texts(bills.getWindow().getDecorView()).contains("Bela Stores"));
        assertEquals(List.of("March - 2024", "\u20b9 900/-", "6/3/24  Bill - 201", "Bela Stores", "\u20b9 900/-"),
                AppRun.texts(bills.findViewById(R.id.billsRecyclerContainer)));
        // Card 1, entry 1 lists only the 400 payment of customer 2.
        menuRow(menu, 1, 1).performClick();
        Activity payments = AppRun.next(menu);
        AppRun.waitFor(() -> AppRun.texts(payments.getWindow().getDecorView()).contains("11/04/24  Bela Stores"));
        assertEquals(List.of("April - 2024", "\u20b9 400/-", "11/04/24  Bela Stores", "\u20b9 400/-"),
                AppRun.texts(payments.findViewById(R.id.billsRecyclerContainer)));
        // Card 2, entry 0 writes the transactions PDF; customer 2 owes 900 − 400 = 500.
        menuRow(menu, 2, 0).performClick();
        AppRun.settle();
        String pdf = pdfText("customer_transactions_2__MM_YY");
        assertTrue(pdf, pdf.contains("PARTY : Bela Stores\n") && pdf.contains("Due : \u20b9 500/-"));
        // Each triple is card, entry and extra: add bill, new payment and transactions must all
        // start with BUYRSelctd 2.
        String[][] opens = {{"0", "0", "BUYRSelctd"}, {"1", "0", "BUYRSelctd"}, {"2", "1", "BUYRSelctd"}};
        for (String[] open : opens) {
            menuRow(menu, Integer.parseInt(open[0]), Integer.parseInt(open[1])).performClick();
            assertEquals(2, shadowOf(menu).getNextStartedActivity().getIntExtra(open[2], 0));
        }
        // The edit action in the options menu opens the customer form for the same id.
        shadowOf(menu).clickMenuItem(R.id.action_cus_edit);
        assertEquals(2, AppRun.next(menu).getIntent().getIntExtra("BUYRSelctd", 0));

        // BuyerActivity's payment button asks for a new payment (-1) for customer 2.
        BuyerActivity buyer = AppRun.start(BuyerActivity.class, new Intent().putExtra("BUYRSelctd", 2));
        buyer.makePaymentButton.performClick();
        Intent pay = shadowOf(buyer).getNextStartedActivity();
        assertEquals(PaymentMakeActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(-1, pay.getIntExtra("paySelctd", 0));
        assertEquals(2, pay.getIntExtra("BUYRSelctd", 0));
    }

    /**
     * Ledgers open from home card 6, row 2; ticking entries in the credit dialog copies them into
     * the ledger table.
     */
    @Test
    public void ledgerFromHomeTicksBillsAndPayments() {
        AppRun.newBuyer("Asha Medicals", "Pune");
        AppRun.newBuyer("Bela Stores", "Nashik");
        AppRun.newBill(2, 201, 6, 3, 24, "900");
        AppRun.newPayment(2, 11, 4, 24, "400", "");

        LedgerActivity ledgers = (LedgerActivity) homeRow(6, 2);
        AppRun.waitFor(() -> AppRun.texts(ledgers.ledgerRecycler).size() == 2);
        // The customer added second is listed first.
        assertEquals(List.of("Bela Stores", "Asha Medicals"), AppRun.texts(ledgers.ledgerRecycler));
        row(ledgers.ledgerRecycler, 0, R.id.layLedgerItem).performClick();
        ShowLedgerActivity ledger = (ShowLedgerActivity) AppRun.next(ledgers);
        assertEquals("Bela Stores", ledger.headingView.getText().toString());
        assertEquals("Nashik", ledger.addressView.getText().toString());
        // A fresh ledger has no rows until entries are ticked.
        assertEquals(0, ledger.entriesContainer.getChildCount());

        ledger.findViewById(R.id.btnLedgerCreditEntry).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView entries = dialog.findViewById(R.id.templShowDiagContainer);
        AppRun.settle();
        // The dialog lists the payment, then the bill, both unticked.
        assertEquals(List.of("Credit: \u20b9. 400/-  11/04/24", "Bill no. 201 - \u20b9. 900/-"), AppRun.texts(entries));
        row(entries, 0, R.id.checkBox).performClick();
        // Scrolling reuses the payment's row for the unticked bill and back; the payment stays ticked
        RecyclerView.ViewHolder reused = entries.findViewHolderForAdapterPosition(0);
        // Binding position 1 into the holder that showed position 0 and then binding 0 back mimics
        // a scroll; the tick must follow the item, not the recycled checkbox.
        entries.getAdapter().bindViewHolder(reused, 1);
        entries.getAdapter().bindViewHolder(reused, 0);
        // Ticks the bill too, so both entries are copied when the dialog closes.
        row(entries, 1, R.id.checkBox).performClick();
        // Dismissing is what writes the ticked entries; settle then lets the ledger rebuild its
        // rows.
        dialog.dismiss();
        AppRun.settle();
        // Each ledger row reads date, entry number, description and two amount columns: the
        // payment puts 400 in the first and 0 in the second, the bill the reverse.
        assertEquals(List.of("11/04/24", "1", " -- ", "400", "0", "06/03/24", "2", "Inv. 201", "0", "900"),
                AppRun.texts(ledger.entriesContainer));
    }

    /**
     * Changes customer 1's address and checks that the old list, the bill header and the ledger
     * all read the new value.
     */
    @Test
    public void editedCustomerIsReadBackByEveryReader() {
        AppRun.newBuyer("Asha Medicals", "Pune");
        AppRun.newBuyer("Bela Stores", "Nashik");
        EnterBuyerActivity edit = AppRun.start(EnterBuyerActivity.class, new Intent().putExtra("BUYRSelctd", 1));
        edit.addressLine2Input.setText("Camp, Pune");
        edit.saveButton.performClick();
        // The edit leaves two customers, not three.
        assertEquals(2, BillRepository.getBuyerCount(app()));

        // The old customer list puts the customer saved last first.
        NewCustomerListActivity all = AppRun.start(NewCustomerListActivity.class);
        AppRun.waitFor(() -> AppRun.texts(all.customerList).size() == 2);
        // Buyer 1 was saved last, by the edit, so it now precedes buyer 2.
        assertEquals(List.of("Asha Medicals", "Bela Stores"), AppRun.texts(all.customerList));
        all.addButton.performClick();
        // This list's add button also opens the form with -1.
        assertEquals(-1, AppRun.next(all).getIntent().getIntExtra("BUYRSelctd", 0));

        EnterBillData bill = AppRun.start(EnterBillData.class,
                new Intent().putExtra("billSelctd", -1).putExtra("BUYRSelctd", 1));
        // The bill header joins the name and the new address with a comma.
        assertEquals("Asha Medicals, Camp, Pune", bill.firstLine.getText().toString());
        // The ledger screen reads its customer from BUYRId, not BUYRSelctd.
        ShowLedgerActivity ledger = AppRun.start(ShowLedgerActivity.class, new Intent().putExtra("BUYRId", 1));
        assertEquals("Camp, Pune", ledger.addressView.getText().toString());
    }

    /**
     * Bills of 500 and 300 against a payment of 600 leave 200 due; deleting the 300 bill leaves
     * 100 paid over the remaining 500, shown as an advance.
     */
    @Test
    public void dueTurnsToAdvanceWhenPaymentsExceedBillsAndDeletedBillsDropOut() {
        AppRun.newBuyer("Asha Medicals", "");
        AppRun.newBill(1, 101, 5, 3, 24, "500");
        AppRun.newBill(1, 102, 6, 3, 24, "300");
        AppRun.newPayment(1, 10, 3, 24, "600", "");
        CustomerTransactionsActivity screen = AppRun.start(CustomerTransactionsActivity.class,
                new Intent().putExtra("BUYRSelctd", 1));
        assertEquals("Due : \u20b9 200/-", screen.dueHeading.getText() + "" + screen.dueTotal.getText());

        // Rows list newest first: the payment, bill 102, bill 101, so row 1 is the 300 bill.
        row(screen.transactionsList, 1, R.id.layTransBill).performClick();
        Activity view = AppRun.next(screen);
        // The delete asks for confirmation; only its positive button removes the bill, and settle
        // lets that finish.
        shadowOf(view).clickMenuItem(R.id.action_bill_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.settle();
        // The screen is started afresh so it recomputes from storage.
        screen = AppRun.start(CustomerTransactionsActivity.class, new Intent().putExtra("BUYRSelctd", 1));
        assertEquals("Advance : \u20b9 100/-", screen.dueHeading.getText() + "" + screen.dueTotal.getText());
        // Only the payment and bill 101 remain.
        assertEquals(2, screen.transactionsList.getAdapter().getItemCount());

        AppRun.newSeller("Zen Pharma");
        // An invoice of 1,000 paid with 1,500 leaves 500 in advance, which both seller screens
        // must show alike.
        AppRun.newPurchaseInvoice("INV-1", 4, 2, 24, "1000");
        MakeSellerPaymentActivity pay = AppRun.start(MakeSellerPaymentActivity.class,
                new Intent().putExtra("SELLER_SELECTED", 1));
        pay.amountInput.setText("1500");
        pay.saveButton.performClick();
        SellerActivity seller = AppRun.start(SellerActivity.class, new Intent().putExtra("SELLER_SELECTED", 1));
        assertEquals("Advance : \u20b9 500/-", seller.dueHeading.getText() + "" + seller.dueTotal.getText());
        SellerTransactionsActivity sellerScreen = AppRun.start(SellerTransactionsActivity.class,
                new Intent().putExtra("SELLER_SELECTED", 1));
        assertEquals("Advance : \u20b9 500/-", sellerScreen.dueHeading.getText() + "" + sellerScreen.dueTotal.getText());
    }

    /**
     * Without a name neither form saves or closes, even with an address typed.
     */
    @Test
    public void formsWithoutANameSaveNothing() {
        EnterBuyerActivity buyer = AppRun.start(EnterBuyerActivity.class, new Intent().putExtra("BUYRSelctd", -1));
        buyer.addressLine2Input.setText("Pune");
        buyer.saveButton.performClick();
        assertEquals("Give a name to save", ShadowToast.getTextOfLatestToast());
        assertTrue(!buyer.isFinishing());
        EnterSellerActivity seller = AppRun.start(EnterSellerActivity.class);
        seller.addressLine2.setText("Mumbai");
        seller.saveButton.performClick();
        assertTrue(!seller.isFinishing());
        // Both counts are still 0.
        assertEquals(0, BillRepository.getBuyerCount(app()) + BillRepository.getSellerCount(app()));
        // Neither address reader returns anything for id 1, so the typed address was not kept on
        // its own either.
        assertEquals("", BillRepository.getBuyerAddress(app(), 1) + BillRepository.getSellerAddress2(app(), 1));
    }

    // ---- helpers ----

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Clicks row {@code row} of home card {@code card} and returns the screen it opens. */
    private static Activity homeRow(int card, int row) {
        return AppRun.next(AppRun.tapHome(card, row));
    }

    private static View row(RecyclerView list, int position, int id) {
        // The holder must already be bound; findViewHolderForAdapterPosition gives null for a
        // position not laid out, and this line would then throw.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static View menuRow(CustomerMenuActivity menu, int card, int row) {
        // A card's entries are children of lay_home_menu_item, so row indexes that group and the
        // name text inside is what takes the click.
        ViewGroup rows = menu.menuRecycler.findViewHolderForAdapterPosition(card).itemView.findViewById(R.id.lay_home_menu_item);
        return rows.getChildAt(row).findViewById(R.id.txt_home_submenu_name);
    }

    private static String pdfText(String name) throws Exception {
        // Reads the file the app wrote to its external Documents directory under the given base
        // name plus .pdf, and returns PDFBox's extracted text.
        File file = new File(app().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), name + ".pdf");
        return new PDFTextStripper().getText(Loader.loadPDF(file));
    }
}
