/*
 * Exercises the product screens through their real forms: the products list and its add dialog,
 * the product info pager with its info, batches, bills and purchases tabs, the product picker for
 * each purpose, old stock entries kept in the SP_STOCK preferences and their move into a purchase
 * invoice, and the near-expiry views. Stock is seeded by helpers that fill a purchase invoice row
 * or a bill row on screen, with each expiry given as months ahead of today so results do not hinge
 * on the test date. month(), year() and expiry() turn that offset into spinner positions and
 * display text. row() and page() force lists and pager pages into existence before they are read.
 */
package com.lanrafen.pharmainvoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrafen.pharmainvoice.bills.ChooseBillBatchActivity;
import com.lanrafen.pharmainvoice.bills.ViewBill2Activity;
import com.lanrafen.pharmainvoice.products.BatchInfoActivity;
import com.lanrafen.pharmainvoice.products.ChooseProductActivity;
import com.lanrafen.pharmainvoice.purchaseinvs.EnterPurchInvDataActivity;
import com.lanrafen.pharmainvoice.purchaseinvs.EnterPurchInvProdDetailsActivity;
import com.lanrafen.pharmainvoice.purchaseinvs.PurchInvListActivity;
import com.lanrafen.pharmainvoice.purchaseinvs.ViewPurchInvActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.bills.ui.BillPrefs;
import app.expiry.ExpiryFragment;
import app.product.ui.BillsOfProductFragment;
import app.product.ui.ProductInfoFragment;
import app.product.ui.PurchasesFragment;
import batch.BatchesFragment;
import app.invoice.storage.InvoiceStorage;
import app.product.ui.ProductRegistry;
import helpers.PrefsHelper;

/** Products, their info tabs and batches, the product picker, old stock entries and near expiry. */
@RunWith(RobolectricTestRunner.class)
public class ProductsJobsTest {
    /**
     * Adds a product, refuses a second one with the same name, then checks the list row's stock
     * and avatar and the id its click passes.
     */
    @Test
    public void newProductIsAddedOnceUnderANewNameAndShownWithStockAndAvatar() {
        ProductsActivity products = (ProductsActivity) AppRun.next(AppRun.tapHome(4, 0));
        AppRun.waitFor(() -> products.productsRecycler.getAdapter() != null);
        // With no products the empty image shows.
        assertEquals(View.VISIBLE, products.emptyImage.getVisibility());
        // No button is clicked first, so this uses the new-product dialog the empty list has
        // already put on screen.
        addInDialog("Cetrizine");
        AppRun.waitFor(() -> products.emptyImage.getVisibility() == View.GONE);
        assertEquals(1, ProductRegistry.getProductCount(products));
        // A purchase of 10 plus 2 free gives the stock of 12 checked below.
        purchase(1, "Cetrizine", "B1", "10", "2", 0);

        products.newProductText.performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        ((TextView) again.findViewById(R.id.etNewProdName)).setText("Cetrizine");
        // Typing a name that already exists hides the save action, and clicking it anyway adds
        // nothing.
        assertEquals(View.GONE, again.findViewById(R.id.txtSaveNewProd).getVisibility());
        again.findViewById(R.id.txtSaveNewProd).performClick();
        assertEquals(1, ProductRegistry.getProductCount(products));
        addInDialog("Amoxy");
        assertEquals(2, ProductRegistry.getProductCount(products));

        // The product added second sorts ahead alphabetically, so the first product is row 1.
        View cetrizine = row(products.productsRecycler, 1);
        // Stock counts free units too: 10 + 2 = 12.00.
        AppRun.waitFor(() -> texts(cetrizine).contains("qty : 12.00"));
        assertEquals("Cetrizine", texts(cetrizine).get(0));
        // Each row shows an avatar image even though none was chosen.
        assertTrue(((android.widget.ImageView) cetrizine.findViewById(R.id.prodDp)).getDrawable() != null);
        cetrizine.findViewById(R.id.layProductListItem).performClick();
        assertEquals(1, shadowOf(products).getNextStartedActivity().getIntExtra("PROD_SELECTED", 0));
    }

    /**
     * One purchase of 10 + 2 and one bill of 5 + 1 at rate 12 feed every tab of product 1.
     */
    @Test
    public void productInfoTabsShowFieldsStockBatchesBillsAndPurchases() {
        ProductRegistry.addProduct(app(), "Cetrizine");
        purchase(7, "Cetrizine", "B1", "10", "2", 2);
        bill(41, "Cetrizine", "B1", "5", "1", 2);
        ProductInfoActivity info = AppRun.start(ProductInfoActivity.class, new Intent().putExtra("PROD_SELECTED", 1));
        ProductInfoFragment tab = (ProductInfoFragment) page(info, 0);
        AppRun.waitFor(() -> tab.stockText.getText().toString().contains("stock"));
        // 12 bought less 6 billed leaves 6.00; the sold quantity counts the free unit as well.
        assertEquals("6.00 in stock", tab.stockText.getText().toString());
        assertEquals("6.0", tab.soldQtyText.getText().toString());
        // The sold amount is 5 charged units × 12 = 60; the free unit is not charged.
        assertTrue(tab.soldAmountText.getText().toString().endsWith("60/-"));
        // The delete button stays hidden while the product has bills.
        assertEquals(View.GONE, tab.deleteButton.getVisibility());
        // The edit icon makes the manufacturer field editable; saving stores it as product 1's
        // DEFAULTS_Mfd default and shows it in place.
        tab.mfdContainer.findViewById(R.id.imgDataEdit).performClick();
        ((TextView) tab.mfdContainer.findViewById(R.id.etData)).setText("Cipla Ltd.");
        tab.mfdContainer.findViewById(R.id.imgDataSave).performClick();
        assertEquals("Cipla Ltd.", ProductRegistry.getDefaultProductValue(info, 1, "DEFAULTS_Mfd"));
        assertEquals("Cipla Ltd.", ((TextView) tab.mfdContainer.findViewById(R.id.txtData)).getText().toString());

        BatchesFragment batches = (BatchesFragment) page(info, 1);
        // Batch B1 shows the 6 left and the expiry set two months ahead.
        assertEquals(List.of("B1", "qty. 6.0", "exp. " + expiry(2)), texts(row(batches.batchList, 0)));
        BillsOfProductFragment bills = (BillsOfProductFragment) page(info, 2);
        View billRow = row(bills.billsList, 0);
        // The row shows bill number 41 with today's date, while its click passes the bill's id, 1.
        assertEquals("Bill no. 41 - " + billDate(), texts(billRow).get(0));
        assertEquals("Asha", texts(billRow).get(1));
        billRow.findViewById(R.id.layNameAmount).performClick();
        assertEquals(1, shadowOf(info).getNextStartedActivity().getIntExtra("billSelctd", 0));
        PurchasesFragment purchases = (PurchasesFragment) page(info, 3);
        View purchaseRow = row(purchases.purchasesList, 0);
        // Likewise the purchase row shows invoice number 7 but opens id 1.
        assertTrue(texts(purchaseRow).get(0).startsWith("Inv no.: 7 - "));
        purchaseRow.findViewById(R.id.layNameAmount).performClick();
        assertEquals(1, shadowOf(info).getNextStartedActivity().getIntExtra("PURCH_INV_SELECTED", 0));
    }
    /**
     * Two batches each get their own purchase and bill; the batch screen must list only those of
     * the batch chosen.
     */
    @Test
    public void batchInfoListsTheBillsAndPurchasesOfOneBatch() {
        ProductRegistry.addProduct(app(), "Cetrizine");
        purchase(7, "Cetrizine", "B1", "10", "0", 2);
        purchase(8, "Cetrizine", "B2", "10", "0", 3);
        bill(41, "Cetrizine", "B1", "1", "0", 2);
        bill(42, "Cetrizine", "B2", "2", "0", 3);
        ProductInfoActivity info = AppRun.start(ProductInfoActivity.class, new Intent().putExtra("PROD_SELECTED", 1));
        // Row 1 of the batches tab is B2.
        row(((BatchesFragment) page(info, 1)).batchList, 1).findViewById(R.id.layBatchItem).performClick();
        BatchInfoActivity batch = (BatchInfoActivity) AppRun.next(info);
        assertEquals("B2", batch.getSupportActionBar().getTitle().toString());
        RecyclerView bills = ((BillsOfProductFragment) page(batch, 0)).billsList;
        assertTrue(texts(row(bills, 0)).get(0).startsWith("Bill no. 42"));
        // Exactly one bill, so the B1 bill is left out.
        assertEquals(1, bills.getAdapter().getItemCount());
        RecyclerView purchases = ((PurchasesFragment) page(batch, 1)).purchasesList;
        assertTrue(texts(row(purchases, 0)).get(0).startsWith("Inv no.: 8"));
        assertEquals(1, purchases.getAdapter().getItemCount());
    }
    /**
     * The product picker is reached from a bill row, a purchase invoice row and a stock entry, and
     * each must hand the choice to its own next screen.
     */
    @Test
    public void chosenProductFillsABillRowAPurchaseRowOrAStockEntry() {
        ProductRegistry.addProduct(app(), "Cetrizine");
        purchase(7, "Cetrizine", "B1", "10", "0", 2);
        bill(41, "Cetrizine", "B1", "1", "0", 2);
        // This header becomes bill id 2, since bill 41 took id 1.
        EnterBillData header = AppRun.start(EnterBillData.class, new Intent().putExtra("billSelctd", -1).putExtra("BUYRSelctd", 1));
        header.billNumberInput.setText("42");
        header.saveButton.performClick();
        ViewBill2Activity view = (ViewBill2Activity) AppRun.next(header);
        row(view.billRecycler, 1).findViewById(R.id.layProdNewSelect).performClick();
        ChooseProductActivity chooser = (ChooseProductActivity) AppRun.next(view);
        row(chooser.productsList, 0).findViewById(R.id.layProdListItemSimple).performClick();
        ChooseBillBatchActivity batches = (ChooseBillBatchActivity) AppRun.next(chooser);
        // Row 1 is batch B1 with 10 bought less 1 billed = 9.0 available.
        assertEquals(List.of("B1", "qty. 9.0", "exp. " + expiry(2)), texts(row(batches.batchList, 1)));
        row(batches.batchList, 1).findViewById(R.id.layBatchItem).performClick();
        EnterBillProdDetails details = (EnterBillProdDetails) AppRun.next(batches);
        details.quantityInput.setText("3");
        details.saveButton.performClick();
        // The saved line is row 1 of bill 2 and takes its description, batch and expiry from the
        // chosen batch; month and year compare as the same spinner numbers the helpers compute.
        assertEquals("Cetrizine", BillPrefs.getProdDesc(details, 2, 1));
        assertEquals("B1", BillPrefs.getProdBatch(details, 2, 1));
        assertEquals(month(2), BillPrefs.getBillMonth(details, 2, 1));
        assertEquals(year(2), BillPrefs.getBillYear(details, 2, 1));

        // The second purchase header gets invoice id 2, and its first row's select area opens the
        // picker.
        ViewPurchInvActivity invoice = (ViewPurchInvActivity) AppRun.next(purchaseHeader(8));
        invoice.productContainer.getChildAt(0).findViewById(R.id.layProdNewSelect).performClick();
        chooser = (ChooseProductActivity) AppRun.next(invoice);
        row(chooser.productsList, 0).findViewById(R.id.layProdListItemSimple).performClick();
        EnterPurchInvProdDetailsActivity line = (EnterPurchInvProdDetailsActivity) AppRun.next(chooser);
        // The line screen is addressed by that invoice id and row 1.
        assertEquals(2, line.purchInvId);
        assertEquals(1, line.prodNo);
        assertEquals("Cetrizine", line.descText.getText().toString());

        // For a stock entry the picker hides its new-product button.
        chooser = AppRun.start(ChooseProductActivity.class, new Intent().putExtra("PURPOSE", "IS_FOR_STOCK"));
        assertEquals(View.GONE, chooser.newProductButton.getVisibility());
        row(chooser.productsList, 0).findViewById(R.id.layProdListItemSimple).performClick();
        StockEntryActivity entry = (StockEntryActivity) AppRun.next(chooser);
        assertEquals("Cetrizine", entry.prodNameView.getText().toString());
    }
    /**
     * Moves an old stock entry into invoice 1, then checks that it leaves the stock list and the
     * home row and that the invoice total grows.
     */
    @Test
    public void oldStockEntryIsMovedIntoAPurchaseInvoiceAndMarkedMoved() {
        ProductRegistry.addProduct(app(), "Cetrizine");
        // monthsAhead -1 leaves the expiry unset; the row is 10 at rate 10, an invoice total of
        // 100.
        purchase(7, "Cetrizine", "B1", "10", "0", -1);
        oldStockEntries();

        // The invoice list is held by a controller so it can be paused now and resumed later to
        // show its refreshed total.
        ActivityController<PurchInvListActivity> invoices = Robolectric.buildActivity(PurchInvListActivity.class).setup();
        AppRun.waitFor(() -> AppRun.texts(invoices.get().invsRecycler).contains("₹ 100/-"));
        invoices.pause();
        HomeActivity home = AppRun.start(HomeActivity.class);
        // Home card 7, row 3 is visible only while an unmoved stock entry exists.
        assertEquals(View.VISIBLE, AppRun.homeMenuRow(home, 7, 3).getVisibility());
        AppRun.tapHomeRow(home, 7, 3);
        ActivityController<StockListActivity> listScreen = AppRun.follow(home, StockListActivity.class);
        StockListActivity list = listScreen.get();
        // Entry 2 is flagged as moved, so only entry 1 lists.
        assertEquals(1, list.recyclerView.getAdapter().getItemCount());
        View entryRow = row(list.recyclerView, 0);
        assertEquals("Cetrizine - qty 4 from Medico", texts(entryRow).get(0));
        entryRow.findViewById(R.id.txtSimpleText).performClick();
        StockEntryActivity entry = (StockEntryActivity) AppRun.next(list);
        assertEquals(List.of("Medico", "4", "1", "30", "2.5"), List.of(
                entry.senderView.getText().toString(), entry.qtyView.getText().toString(), entry.freeQtyView.getText().toString(),
                entry.mrpView.getText().toString(), entry.rateView.getText().toString()));
        // Clicking the first invoice in the entry's purchase list moves the entry into that
        // invoice and closes the screen.
        row(entry.purchaseContainer.findViewById(R.id.emptyRV), 0).findViewById(R.id.txtSimpleText).performClick();

        assertEquals(1, purchase.PurchaseInvoiceHelper.getProductCount(entry, 1));
        assertEquals("Cetrizine", InvoiceStorage.getProdDesc(entry, 1, 2));
        // The new row is row 2 of invoice 1: quantity 4 and amount 4 × 2.5 = 10.0, the free unit
        // not charged.
        assertEquals("4.0", InvoiceStorage.getProdQty(entry, 1, 2));
        assertEquals("10.0", InvoiceStorage.getProdFinalAmount(entry, 1, 2));
        assertTrue(entry.isFinishing());
        // No unmoved entries remain.
        assertTrue(app.billing.StockEntryStore.getUnmigratedEntryIds(entry).isEmpty());
        // Back on the stock list, nothing is left to list
        listScreen.pause().resume();
        // The reload finds nothing to list and shows the empty image.
        assertEquals(View.VISIBLE, list.noDataImage.getVisibility());
        // A freshly started home screen hides the stock row again.
        assertEquals(View.GONE, AppRun.homeMenuRow(AppRun.start(HomeActivity.class), 7, 3).getVisibility());
        // Back on the purchase invoices list, the invoice shows its new total
        invoices.resume();
        // Resumed, the invoice list recomputes its total: 100 + 10 = 110.
        AppRun.waitFor(() -> AppRun.texts(invoices.get().invsRecycler).contains("₹ 110/-"));
    }
    /**
     * A header-only invoice has no rows, so the moved entry fills row 1 and the row count stays 0.
     */
    @Test
    public void movedStockEntryTakesAnEmptyRowWithoutAddingOne() {
        ProductRegistry.addProduct(app(), "Cetrizine");
        purchaseHeader(8);
        oldStockEntries();
        // Overwrites entry 1's rate with a dot-decimal string to check it is still read that way
        // under a comma-decimal locale.
        PrefsHelper.getPrefs(app(), "SP_STOCK").edit().putString("stock_data1rate", "2.45").commit();
        Locale before = Locale.getDefault();
        // A device whose decimal separator is a comma
        Locale.setDefault(Locale.GERMANY);
        try {
            StockEntryActivity entry = AppRun.start(StockEntryActivity.class, new Intent().putExtra("STOCK_ENTRY_SELECTED", 1));
            row(entry.purchaseContainer.findViewById(R.id.emptyRV), 0).findViewById(R.id.txtSimpleText).performClick();
            assertEquals(0, purchase.PurchaseInvoiceHelper.getProductCount(entry, 1));
            assertEquals("Cetrizine", InvoiceStorage.getProdDesc(entry, 1, 1));
            // 4 × 2.45 = 9.8, so the stored rate was parsed with its dot and the result is written
            // with a dot too.
            assertEquals("9.8", InvoiceStorage.getProdFinalAmount(entry, 1, 1));
            assertTrue(app.billing.StockEntryStore.getUnmigratedEntryIds(entry).isEmpty());
        } finally {
            // The default locale is JVM-wide, so it is restored even when an assertion fails.
            Locale.setDefault(before);
        }
    }
    /**
     * Bill 41 expires next month and bill 42 thirteen months ahead; the current month's tab is
     * empty and the next month's tab lists bill 41.
     */
    @Test
    public void nearExpiryListsPerMonthTheBillsWithAProductExpiringThen() {
        ProductRegistry.addProduct(app(), "Cetrizine");
        bill(41, "Cetrizine", "B1", "1", "0", 1);
        bill(42, "Cetrizine", "B1", "1", "0", 13);
        NewHomeActivity home = AppRun.start(NewHomeActivity.class);
        home.nearExpiryButton.performClick();
        NearExpiry2Activity tabs = (NearExpiry2Activity) AppRun.next(home);
        assertEquals(View.VISIBLE, ((ExpiryFragment) page(tabs, 0)).noDataImage.getVisibility());
        ExpiryFragment next = (ExpiryFragment) page(tabs, 1);
        assertEquals(List.of("Asha", "Bill no. 41", "product : Cetrizine with Exp. date : " + expiry(1)),
                texts(row(next.recyclerView, 0)));

        // The older screen opens on the current month, empty, and its next-month control reaches
        // bill 41.
        NearExpiryActivity old = AppRun.start(NearExpiryActivity.class);
        assertEquals(0, old.billsList.getAdapter().getItemCount());
        old.nextMonthView.performClick();
        assertEquals(List.of("Asha", "Bill no. 41", "product : Cetrizine with Exp. date : " + expiry(1)),
                texts(row(old.billsList, 0)));
    }

    /**
     * Batch B1 gets 12 in and 6 + 3 out, B2 gets 5 in; deleting the 3-unit bill must restore that
     * stock everywhere.
     */
    @Test
    public void stockIsBoughtLessBilledPerBatchAndADeletedBillIsLeftOut() {
        ProductRegistry.addProduct(app(), "Cetrizine");
        purchase(7, "Cetrizine", "B1", "10", "2", 2);
        purchase(8, "Cetrizine", "B2", "5", "0", 3);
        bill(41, "Cetrizine", "B1", "5", "1", 2);
        bill(42, "Cetrizine", "B1", "3", "0", 2);
        // Bill id 2 is bill 42.
        ViewBill2Activity gone = AppRun.start(ViewBill2Activity.class, new Intent().putExtra("billSelctd", 2));
        shadowOf(gone).clickMenuItem(R.id.action_bill_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.settle();

        // Each summary holds batch, stored expiry month and year and quantity left: B1 has 12 − 6
        // = 6.0, B2 has 5.0.
        assertEquals(List.of("B1.>>." + month(2) + "/" + year(2) + ".//.6.0",
                "B2.>>." + month(3) + "/" + year(3) + ".//.5.0"), ProductRegistry.getProductStockSummaries(app(), 1));
        ProductInfoActivity info = AppRun.start(ProductInfoActivity.class, new Intent().putExtra("PROD_SELECTED", 1));
        ProductInfoFragment tab = (ProductInfoFragment) page(info, 0);
        AppRun.waitFor(() -> tab.stockText.getText().toString().contains("stock"));
        // 6 + 5 = 11.00 across both batches.
        assertEquals("11.00 in stock", tab.stockText.getText().toString());
        assertEquals("6.0", tab.soldQtyText.getText().toString());
        RecyclerView bills = ((BillsOfProductFragment) page(info, 2)).billsList;
        AppRun.waitFor(() -> bills.getAdapter() != null);
        // Only bill 41 remains.
        assertEquals(1, bills.getAdapter().getItemCount());
        NearExpiry2Activity expiry = AppRun.start(NearExpiry2Activity.class);
        // Page 2 is two months ahead, where B1 expires.
        assertEquals(List.of("Asha", "Bill no. 41", "product : Cetrizine with Exp. date : " + expiry(2)),
                texts(row(((ExpiryFragment) page(expiry, 2)).recyclerView, 0)));
    }
    /**
     * Product 2 has no bills, so its delete button appears; deleting it hides it from the list and
     * the picker, and its name can be added again.
     */
    @Test
    public void productWithNoBillsIsDeletedThenLeftOutAndItsNameCanComeBack() {
        ProductRegistry.addProduct(app(), "Amoxy");
        ProductRegistry.addProduct(app(), "Cetrizine");
        ProductInfoActivity info = AppRun.start(ProductInfoActivity.class, new Intent().putExtra("PROD_SELECTED", 2));
        ProductInfoFragment tab = (ProductInfoFragment) page(info, 0);
        AppRun.waitFor(() -> tab.deleteButton.getVisibility() == View.VISIBLE);
        tab.deleteButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.settle();
        assertTrue(info.isFinishing());
        // Deletion flags id 2, queried as a string, instead of renumbering the products.
        assertTrue(ProductRegistry.isProductDeleted(info, "2"));

        ProductsActivity products = AppRun.start(ProductsActivity.class);
        View amoxy = row(products.productsRecycler, 0);
        AppRun.waitFor(() -> !texts(amoxy).isEmpty());
        assertEquals(List.of("Amoxy"), texts(amoxy).subList(0, 1));
        assertEquals(1, products.productsRecycler.getAdapter().getItemCount());
        ChooseProductActivity chooser = AppRun.start(ChooseProductActivity.class, new Intent().putExtra("PURPOSE", "IS_FOR_BILLPROD"));
        assertEquals(1, chooser.productsList.getAdapter().getItemCount());
        products.newProductText.performClick();
        addInDialog("Cetrizine");
        // The re-added name gets a new id, so the count is 3 while the list shows 2.
        assertEquals(3, ProductRegistry.getProductCount(products));
        assertEquals("Cetrizine", ProductRegistry.getProductName(products, ProductRegistry.findProductIdByName(products, "Cetrizine")));
        AppRun.waitFor(() -> products.productsRecycler.getAdapter().getItemCount() == 2);
    }

    /** Adds {@code name} in the new-product dialog that is on show. */
    private static void addInDialog(String name) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.etNewProdName)).setText(name);
        dialog.findViewById(R.id.txtSaveNewProd).performClick();
        // Settle lets the save and the list refresh run before the caller checks.
        AppRun.settle();
    }

    /** The item view at {@code position} once the list has it. */
    private static View row(RecyclerView list, int position) {
        // Waits until the adapter exists and holds the wanted row.
        AppRun.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        // Measuring and laying the list out at a fixed 1080 by 4000 makes it create holders for
        // its rows, which findViewHolderForAdapterPosition needs.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> texts(View view) {
        return AppRun.texts(view);
    }

    /** A purchase invoice {@code invNo} from seller 1 with one row, saved through the app's screens. */
    private static void purchase(int invNo, String product, String batch, String qty, String free, int monthsAhead) {
        EnterPurchInvDataActivity header = purchaseHeader(invNo);
        // purchInvId is the new invoice's id, which the row screen needs, with prodNo 1, to know
        // where to write.
        int inv = header.purchInvId;
        EnterPurchInvProdDetailsActivity row = AppRun.start(EnterPurchInvProdDetailsActivity.class, new Intent()
                .putExtra("PURCH_INV_ID", inv).putExtra("prodNo", 1)
                .putExtra("PROD_SELECTED", ProductRegistry.findProductIdByName(header, product)).putExtra("SET_DEFAULTS_", true));
        row.batchEdit.setText(batch);
        row.qtyEdit.setText(qty);
        row.freeQtyEdit.setText(free);
        // Purchases use rate 10 and bills rate 12, so every amount in the tests is quantity ×
        // rate.
        row.rateEdit.setText("10");
        // A negative offset leaves both expiry spinners at their initial selection.
        if (monthsAhead >= 0) {
            row.expMonthSpinner.setSelection(month(monthsAhead));
            row.expYearSpinner.setSelection(year(monthsAhead));
        }
        row.saveButton.performClick();
        AppRun.settle();
    }

    private static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The pager's fragment at {@code position}, after the pager shows it. */
    private static Fragment page(androidx.fragment.app.FragmentActivity activity, int position) {
        androidx.viewpager2.widget.ViewPager2 pager = activity.findViewById(R.id.vp);
        pager.setCurrentItem(position, false);
        AppRun.settle();
        // ViewPager2's fragment adapter tags each page "f" followed by its item id; this lookup
        // takes that id to be the position.
        return activity.getSupportFragmentManager().findFragmentByTag("f" + position);
    }

    /**
     * Bill {@code billNo} to buyer "Asha" (made once) with one row, saved through the bill screens;
     * its expiry is {@code monthsAhead} months from now, or none when negative. Returns the bill id.
     */
    private static int bill(int billNo, String product, String batch, String qty, String free, int monthsAhead) {
        // The buyer is created only when none exists, so every bill goes to buyer 1.
        if (data.BillRepository.getBuyerCount(app()) == 0) {
            EnterBuyerActivity buyer = AppRun.start(EnterBuyerActivity.class, new Intent().putExtra("BUYRSelctd", -1));
            buyer.nameInput.setText("Asha");
            buyer.saveButton.performClick();
        }
        EnterBillData header = AppRun.start(EnterBillData.class, new Intent().putExtra("billSelctd", -1).putExtra("BUYRSelctd", 1));
        header.billNumberInput.setText("" + billNo);
        header.saveButton.performClick();
        // The saved header's billId reaches the row screen as bilId, with prodNo 1 for its first
        // line.
        EnterBillProdDetails row = AppRun.start(EnterBillProdDetails.class, new Intent().putExtra("bilId", header.billId)
                .putExtra("prodNo", 1).putExtra("PROD_SELECTED", ProductRegistry.findProductIdByName(header, product)));
        row.batchInput.setText(batch);
        row.quantityInput.setText(qty);
        row.freeQtyInput.setText(free);
        row.rateInput.setText("12");
        if (monthsAhead >= 0) {
            row.expiryMonthSpinner.setSelection(month(monthsAhead));
            row.expiryYearSpinner.setSelection(year(monthsAhead));
        }
        row.saveButton.performClick();
        return header.billId;
    }

    private static String expiry(int ahead) {
        // Adds the 19 back to the year spinner position to print a two-digit year: month 4 with
        // year() 7 prints 04/26.
        return String.format("%02d/%02d", month(ahead), year(ahead) + 19);
    }

    private static String billDate() {
        Calendar c = Calendar.getInstance();
        // Calendar months count from 0, hence the +1; day and month are not padded and the year
        // has four digits, matching the bill rows.
        return c.get(Calendar.DAY_OF_MONTH) + "/" + (c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.YEAR);
    }

    /** Saves the header of a new purchase invoice {@code invNo} from seller 1. */
    private static EnterPurchInvDataActivity purchaseHeader(int invNo) {
        EnterPurchInvDataActivity header = AppRun.start(EnterPurchInvDataActivity.class, new Intent().putExtra("SELLER_SELECTED", 1));
        header.invNoEdit.setText("" + invNo);
        // Saving the header creates the invoice and opens its view, which callers reach through
        // AppRun.next.
        header.findViewById(R.id.txtSaveData).performClick();
        return header;
    }

    /**
     * Stock entries as an older version saved them (nothing in this one writes them): entry 1, 4+1
     * of product 1 from "Medico" at 2.5, and entry 2, already moved.
     */
    private static void oldStockEntries() {
        // stock_id holds how many entries exist; each entry's fields are keyed by a field name
        // followed by its number, and entry 2 carries only its product and moved flag.
        PrefsHelper.getPrefs(app(), "SP_STOCK").edit().putInt("stock_id", 2)
                .putInt("stock_data1prodId", 1).putString("stock_data1sender", "Medico")
                .putString("stock_data1prodQtty", "4").putString("stock_data1prodFreeQty", "1")
                .putString("stock_data1prodMrp", "30").putString("stock_data1rate", "2.5")
                .putInt("stock_data2prodId", 1).putBoolean("is_stock_migrated2", true).commit();
    }

    private static int month(int ahead) {
        Calendar c = Calendar.getInstance();
        // Calendar.add rolls into the next year when needed, so two months ahead of month 11 gives
        // month 1.
        c.add(Calendar.MONTH, ahead);
        return c.get(Calendar.MONTH) + 1;
    }

    private static int year(int ahead) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, ahead);
        // The two-digit year less 19 is the year spinner position the forms and stores use, so a
        // year ending in 26 gives 7.
        return c.get(Calendar.YEAR) % 100 - 19;
    }
}
