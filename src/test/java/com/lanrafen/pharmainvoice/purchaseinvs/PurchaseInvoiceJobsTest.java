/*
 * Robolectric tests for purchase invoices. A header form sets seller, number, date and row count;
 * the view screen lists the rows; the row editor prices and saves a line; and the list screen
 * groups invoices by month. The tests go through the real screens with AppRun and then check what
 * PurchaseInvoiceHelper, SellerDataUtil, InvoiceStorage and ProductRegistry hold. The helpers at
 * the end chain these steps: newInvoice adds a seller when none exists, saves a header and returns
 * the reopened view; fillRow saves one row through its editor; reopen waits until the totals are
 * drawn.
 */
package com.lanrafen.pharmainvoice.purchaseinvs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrafen.pharmainvoice.AppRun;
import com.lanrafen.pharmainvoice.HomeActivity;
import com.lanrafen.pharmainvoice.ProductInfoActivity;
import com.lanrafen.pharmainvoice.R;
import com.lanrafen.pharmainvoice.buyers.ChooseSellerActivity;
import com.lanrafen.pharmainvoice.buyers.EnterSellerActivity;
import com.lanrafen.pharmainvoice.products.ChooseProductActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.invoice.storage.InvoiceStorage;
import app.invoice.ui.SellerDataUtil;
import app.product.ui.ProductRegistry;
import purchase.PurchaseInvoiceHelper;

/** Purchase invoices as a user makes, fills, views, edits and lists them. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseInvoiceJobsTest {

    /**
     * The application context that every storage call in these tests reads and writes.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void newInvoiceFromHomeStoresHeaderAndOpensIt() {
        addSeller("Acme Pharma");
        HomeActivity home = AppRun.start(HomeActivity.class);
        AppRun.tapHomeRow(home, 2, 0);
        ChooseSellerActivity choose = (ChooseSellerActivity) AppRun.next(home);
        RecyclerView sellers = choose.findViewById(R.id.choose_seller_recycler);
        // Waits until the seller row exists and has its click listener, since a click before that
        // would do nothing.
        AppRun.waitFor(() -> sellers.getChildCount() == 1
                && sellers.getChildAt(0).findViewById(R.id.laySellerListItem).hasOnClickListeners());
        sellers.getChildAt(0).findViewById(R.id.laySellerListItem).performClick();
        EnterPurchInvDataActivity header = (EnterPurchInvDataActivity) AppRun.next(choose);

        assertEquals("Acme Pharma, Pune", header.firstLineText.getText().toString());
        header.sellerText.performClick();
        assertEquals(1, shadowOf(header).getNextStartedActivity().getIntExtra("SELLER_SELECTED", -1));
        header.invNoEdit.setText("PI-77");
        // DatePicker months count from 0, so 2 is March, stored as 5/3/2024.
        pickDate(header, 2024, 2, 5);
        // Spinner position 2 gives three product rows, as the view then shows.
        header.noProdsSpinner.setSelection(2);
        header.saveDataView.performClick();

        // The save stores invoice 1 and adds it to seller 1's invoice list before the view opens.
        assertEquals(1, PurchaseInvoiceHelper.getLastInvoiceId(app));
        assertEquals("5/3/2024", PurchaseInvoiceHelper.getInvoiceDate(app, 1));
        assertEquals("1", SellerDataUtil.getSellerInvoiceIds(app, 1));
        ViewPurchInvActivity view = (ViewPurchInvActivity) AppRun.next(header);
        AppRun.waitFor(() -> view.grandTotalText.length() > 0);
        List<String> shown = AppRun.texts(view.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("Inv no: PI-77", "From: Acme Pharma, Pune",
                "Invoice Date : 5/3/2024", "No of Products : 3", "Total Amount : ₹ 0/-")));
        assertEquals(3, view.productContainer.getChildCount());
    }

    @Test
    public void rowPickedFromProductsIsPricedAsTypedAndCounted() {
        ProductRegistry.addProduct(app, "Cetrizine");
        // The product's default rate fills the row's rate box once the product is picked.
        ProductRegistry.setDefaultProductValue(app, 1, "DEFAULTS_Rate", "12.5");
        ViewPurchInvActivity view = newInvoice("PI-1", 2, 2024, 2, 5);
        view.productContainer.getChildAt(0).findViewById(R.id.layProdNewSelect).performClick();
        ChooseProductActivity choose = (ChooseProductActivity) AppRun.next(view);
        RecyclerView prods = choose.findViewById(R.id.choose_product_recycler);
        prods.getChildAt(0).findViewById(R.id.layProdListItemSimple).performClick();
        EnterPurchInvProdDetailsActivity line = (EnterPurchInvProdDetailsActivity) AppRun.next(choose);

        assertEquals("Cetrizine", line.descText.getText().toString());
        assertEquals("12.5", line.rateEdit.getText().toString());
        line.qtyEdit.setText("10");
        // The amount is rate times quantity: 12.5 × 10 = 125.0.
        assertEquals("125.0", line.amountText.getText().toString());
        line.discEdit.setText("5");
        line.gstSpinner.setSelection(1);
        AppRun.settle();
        // The discount of 5 comes off as an amount, 125 − 5 = 120.0. Spinner item 1 then gives
        // 126.0, which is 5% on top, in the second amount.
        assertEquals("120.0", line.amountText.getText().toString());
        assertEquals("126.0", line.amount2Text.getText().toString());
        line.batchEdit.setText("B7");
        line.freeQtyEdit.setText("2");
        line.expMonthSpinner.setSelection(3);
        line.expYearSpinner.setSelection(5);
        line.saveButton.performClick();

        view = reopen(view.invoiceId);
        View row = view.productContainer.getChildAt(0);
        // The view shows the amount after tax with two decimals.
        AppRun.waitFor(() -> AppRun.texts(row).contains("Amount : 126.00"));
        List<String> shown = AppRun.texts(row);
        assertTrue(shown.toString(), shown.containsAll(List.of("Cetrizine", "Batch No. : B7",
                "Exp. date : 03/24", "Qty: 10 + Free: 2", "Rate : 12.5", "Amount : 126.00")));
        // The stock for the batch counts quantity plus free: 10 + 2 = 12.0.
        assertEquals(List.of("B7.>>.3/5.//.12.0"), ProductRegistry.getProductStockSummaries(app, 1));
        ProductInfoActivity info = AppRun.start(ProductInfoActivity.class, new Intent().putExtra("PROD_SELECTED", 1));
        AppRun.waitFor(() -> AppRun.texts(info.getWindow().getDecorView()).contains("12.00 in stock"));
        // viewPager is a static field; the purchases list checked below sits on page 3.
        ProductInfoActivity.viewPager.setCurrentItem(3, false);
        AppRun.settle();
        RecyclerView purchases = info.findViewById(R.id.purchasesRC);
        AppRun.waitFor(() -> purchases.getChildCount() == 1);
        // The purchase row shows invoice number and date, the seller, and the amount rounded to
        // 126.
        assertEquals(List.of("Inv no.: PI-1 - 5/3/2024", "Acme Pharma", "₹ 126/-"), AppRun.texts(purchases.getChildAt(0)));
    }

    @Test
    public void headerAndRowEditedThenRowReset() {
        ViewPurchInvActivity view = newInvoice("PI-1", 1, 2024, 0, 9);
        // One row of 4 at 10, so the row amount is 40.0.
        fillRow(view, 1, "Dolo", "4", "10");
        view = reopen(view.invoiceId);
        view.editButton.performClick();
        EnterPurchInvDataActivity header = (EnterPurchInvDataActivity) AppRun.next(view);
        assertEquals("PI-1", header.invNoEdit.getText().toString());
        header.invNoEdit.setText("PI-1A");
        header.saveDataView.performClick();
        // Saving an edited header finishes the form, and the invoice keeps id 1, listed once under
        // its seller.
        assertTrue(header.isFinishing());
        assertEquals(1, PurchaseInvoiceHelper.getLastInvoiceId(app));
        assertEquals("1", SellerDataUtil.getSellerInvoiceIds(app, 1));

        view = reopen(view.invoiceId);
        assertEquals("Inv no: PI-1A", view.getSupportActionBar().getTitle().toString());
        view.productContainer.getChildAt(0).findViewById(R.id.txtEditProd).performClick();
        EnterPurchInvProdDetailsActivity line = (EnterPurchInvProdDetailsActivity) AppRun.next(view);
        assertEquals("Dolo", line.descEdit.getText().toString());
        assertEquals("40.0", line.amountText.getText().toString());
        line.qtyEdit.setText("6");
        line.saveButton.performClick();
        // Quantity 6 at the kept rate of 10 stores 60.0 as row 1's final amount.
        assertEquals("60.0", InvoiceStorage.getProdFinalAmount(app, 1, 1));

        view = reopen(view.invoiceId);
        view.productContainer.getChildAt(0).findViewById(R.id.txtEditProd).performClick();
        line = (EnterPurchInvProdDetailsActivity) AppRun.next(view);
        // Reset asks for confirmation first; the positive button confirms it, and settle runs what
        // follows.
        line.onOptionsItemSelected(new RoboMenuItem(R.id.reset_product));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.settle();
        view = reopen(view.invoiceId);
        // After the reset, the row shows the product picker again and adds nothing to the total.
        assertEquals(View.VISIBLE, view.productContainer.getChildAt(0).findViewById(R.id.layProdNewSelect).getVisibility());
        assertEquals("Total Amount : ₹ 0/-", view.grandTotalText.getText().toString());
    }

    @Test
    public void listGroupsInvoicesByMonthAndOpensOne() {
        // Three invoices: PI-1 in January at 4 × 10 = 40, PI-2 on 1 March at 1 × 7 = 7, and PI-3
        // on 20 March at 2 × 10 = 20.
        fillRow(newInvoice("PI-1", 1, 2024, 0, 9), 1, "Dolo", "4", "10");
        fillRow(newInvoice("PI-2", 1, 2024, 2, 1), 1, "Dolo", "1", "7");
        fillRow(newInvoice("PI-3", 1, 2024, 2, 20), 1, "Dolo", "2", "10");
        HomeActivity home = AppRun.start(HomeActivity.class);
        AppRun.tapHomeRow(home, 2, 1);
        PurchInvListActivity list = (PurchInvListActivity) AppRun.next(home);
        // Two month cards: March and January.
        AppRun.waitFor(() -> list.invsRecycler.getChildCount() == 2);

        // The newest month comes first, with total 20 + 7 = 27, and PI-3 is listed above PI-2.
        assertEquals(List.of("March - 2024", "₹ 27/-", "Inv no.: PI-3 - 20/3/2024", "Acme Pharma", "₹ 20/-",
                "Inv no.: PI-2 - 1/3/2024", "Acme Pharma", "₹ 7/-"), AppRun.texts(list.invsRecycler.getChildAt(0)));
        assertEquals("January - 2024", AppRun.texts(list.invsRecycler.getChildAt(1)).get(0));
        ViewGroup march = list.invsRecycler.getChildAt(0).findViewById(R.id.layPaymentsOnThatDate);
        // Child 1 of the March card is PI-2, the second invoice saved, so its view opens with id
        // 2.
        march.getChildAt(1).findViewById(R.id.layNameAmount).performClick();
        assertEquals(2, ((ViewPurchInvActivity) AppRun.next(list)).invoiceId);
    }

    @Test
    public void headerSaveShowsOnlyWithAnInvoiceNumber() {
        addSeller("Acme Pharma");
        EnterPurchInvDataActivity header = AppRun.start(EnterPurchInvDataActivity.class,
                new Intent().putExtra("SELLER_SELECTED", 1));
        // Save appears only while the invoice number box holds text, and clearing the box hides it
        // again.
        assertEquals(View.GONE, header.saveDataView.getVisibility());
        header.invNoEdit.setText("7");
        assertEquals(View.VISIBLE, header.saveDataView.getVisibility());
        header.invNoEdit.setText("");
        assertEquals(View.GONE, header.saveDataView.getVisibility());
    }

    @Test
    public void partlyTypedFiguresCountAsZero() {
        ViewPurchInvActivity view = newInvoice("PI-1", 1, 2024, 0, 9);
        view.productContainer.getChildAt(0).findViewById(R.id.txtEditProd).performClick();
        EnterPurchInvProdDetailsActivity line = (EnterPurchInvProdDetailsActivity) AppRun.next(view);
        // A lone dot and an empty box both count as 0, so the amount shows 0.0.
        line.rateEdit.setText(".");
        line.qtyEdit.setText("");
        assertEquals("0.0", line.amountText.getText().toString());
        line.rateEdit.setText("10");
        line.qtyEdit.setText("1");
        line.discEdit.setText("12.5");
        // The discount is not clamped: 10 × 1 − 12.5 = −2.5.
        assertEquals("-2.5", line.amountText.getText().toString());
    }

    @Test
    public void newProductTypedOnALineIsRegisteredWithItsDefaultsAndStock() {
        ViewPurchInvActivity view = newInvoice("PI-1", 2, 2024, 0, 9);
        view.productContainer.getChildAt(0).findViewById(R.id.layProdNewSelect).performClick();
        ChooseProductActivity choose = (ChooseProductActivity) AppRun.next(view);
        // The new-product button opens an empty row editor, and saving it registers the typed name
        // as product 1.
        choose.newProductButton.performClick();
        EnterPurchInvProdDetailsActivity line = (EnterPurchInvProdDetailsActivity) AppRun.next(choose);
        line.descEdit.setText("Paracetamol");
        line.packingEdit.setText("10x10");
        line.mfdByEdit.setText("Cipla");
        line.qtyEdit.setText("5");
        line.saveButton.performClick();
        assertEquals(1, ProductRegistry.findProductIdByName(app, "Paracetamol"));

        view = reopen(view.invoiceId);
        // Row 2 picks the product just registered, and its packing and maker come back as that
        // product's defaults.
        view.productContainer.getChildAt(1).findViewById(R.id.layProdNewSelect).performClick();
        choose = (ChooseProductActivity) AppRun.next(view);
        ((RecyclerView) choose.findViewById(R.id.choose_product_recycler)).getChildAt(0)
                .findViewById(R.id.layProdListItemSimple).performClick();
        line = (EnterPurchInvProdDetailsActivity) AppRun.next(choose);
        assertEquals("10x10", line.packingEdit.getText().toString());
        assertEquals("Cipla", line.mfdByEdit.getText().toString());
        line.qtyEdit.setText("3");
        line.saveButton.performClick();
        // Both lines, with no batch typed, went to one stock entry: 5 + 3 = 8.0.
        assertEquals(List.of(".>>.0/0.//.8.0"), ProductRegistry.getProductStockSummaries(app, 1));
    }

    @Test
    public void typingAListedProductKeepsItsDefaultsApartFromANewOne() {
        ProductRegistry.addProduct(app, "Dolo");
        ViewPurchInvActivity view = newInvoice("PI-1", 1, 2024, 0, 9);
        view.productContainer.getChildAt(0).findViewById(R.id.txtEditProd).performClick();
        EnterPurchInvProdDetailsActivity line = (EnterPurchInvProdDetailsActivity) AppRun.next(view);
        // Typing a name that is already registered reuses that product.
        line.descEdit.setText("Dolo");
        line.packingEdit.setText("15x10");
        line.saveButton.performClick();
        assertEquals("15x10", ProductRegistry.getDefaultProductValue(app, 1, "DEFAULTS_Packing"));
        // Product 2 reads back empty, so the typed packing went only to product 1.
        assertEquals("", ProductRegistry.getDefaultProductValue(app, 2, "DEFAULTS_Packing"));
    }

    @Test
    public void listReloadsOnlyWhenAnInvoiceChanges() {
        fillRow(newInvoice("PI-1", 1, 2024, 0, 9), 1, "Dolo", "4", "10");
        // The controller is kept so the list screen can be paused and resumed later.
        ActivityController<PurchInvListActivity> shown = Robolectric.buildActivity(PurchInvListActivity.class).setup();
        RecyclerView grid = shown.get().invsRecycler;
        AppRun.waitFor(() -> grid.getChildCount() == 1);
        // The adapter is kept only to compare object identity after resume.
        RecyclerView.Adapter first = grid.getAdapter();

        ViewPurchInvActivity view = reopen(1);
        view.productContainer.getChildAt(0).findViewById(R.id.txtEditProd).performClick();
        ((EnterPurchInvProdDetailsActivity) AppRun.next(view)).saveButton.performClick();
        shown.pause().resume();
        AppRun.settle();
        // The same adapter object after resume shows the list did not rebuild when the invoice was
        // saved unchanged.
        assertTrue(first == grid.getAdapter());

        view.productContainer.getChildAt(0).findViewById(R.id.txtEditProd).performClick();
        EnterPurchInvProdDetailsActivity line = (EnterPurchInvProdDetailsActivity) AppRun.next(view);
        // Resetting the row does change the invoice, so the next resume builds a new adapter that
        // shows a 0 total.
        line.onOptionsItemSelected(new RoboMenuItem(R.id.reset_product));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.settle();
        shown.pause().resume();
        AppRun.waitFor(() -> first != grid.getAdapter() && grid.getChildCount() == 1);
        assertTrue(AppRun.texts(grid).contains("₹ 0/-"));
    }

    /** Saves a line through the row editor the view's "Edit" link opens. */
    private void fillRow(ViewPurchInvActivity view, int row, String name, String qty, String rate) {
        // row counts from 1.
        view.productContainer.getChildAt(row - 1).findViewById(R.id.txtEditProd).performClick();
        EnterPurchInvProdDetailsActivity line = (EnterPurchInvProdDetailsActivity) AppRun.next(view);
        line.descEdit.setText(name);
        line.qtyEdit.setText(qty);
        line.rateEdit.setText(rate);
        line.saveButton.performClick();
    }

    private static ViewPurchInvActivity reopen(int invoiceId) {
        ViewPurchInvActivity again = AppRun.start(ViewPurchInvActivity.class,
                new Intent().putExtra("PURCH_INV_SELECTED", invoiceId));
        // The grand total is filled once loading is done; settle then runs the remaining work
        // before the view is used.
        AppRun.waitFor(() -> again.grandTotalText.length() > 0);
        AppRun.settle();
        return again;
    }

    private ViewPurchInvActivity newInvoice(String no, int rows, int year, int month, int day) {
        // A seller is added only when none exists, so repeated calls in one test all use seller 1.
        if (SellerDataUtil.getSellerIdsSorted(app).isEmpty()) {
            addSeller("Acme Pharma");
        }
        EnterPurchInvDataActivity header = AppRun.start(EnterPurchInvDataActivity.class,
                new Intent().putExtra("SELLER_SELECTED", 1));
        header.invNoEdit.setText(no);
        pickDate(header, year, month, day);
        // Spinner positions count from 0, so rows − 1 selects that many product rows.
        header.noProdsSpinner.setSelection(rows - 1);
        header.saveDataView.performClick();
        // The invoice just saved holds the last id.
        return reopen(PurchaseInvoiceHelper.getLastInvoiceId(app));
    }

    private static void pickDate(EnterPurchInvDataActivity header, int year, int month, int day) {
        header.invDateText.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.settle();
    }

    private static void addSeller(String name) {
        EnterSellerActivity seller = AppRun.start(EnterSellerActivity.class, new Intent());
        seller.sellerName.setText(name);
        seller.addressLine2.setText("Pune");
        seller.saveButton.performClick();
    }
}
