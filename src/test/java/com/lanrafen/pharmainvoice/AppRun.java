/*
 * Drives the app's real activities under Robolectric, the way a user would. Screens are built from
 * intents and fully set up, and the intent a screen fired last is picked up and its target
 * started. Main-looper work is run on demand, either as a fixed window of simulated time or by
 * polling until a condition holds, so that posted and background results arrive. Form helpers set
 * public fields of a form and press its save button. Bill helpers walk the rows of
 * ViewBill2Activity through the product and batch choosers. The visible text of a view tree,
 * collected depth-first, is what the waits and assertions compare.
 */
package com.lanrafen.pharmainvoice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrafen.pharmainvoice.bills.ChooseBillBatchActivity;
import com.lanrafen.pharmainvoice.bills.ViewBill2Activity;
import com.lanrafen.pharmainvoice.buyers.ChooseSellerActivity;
import com.lanrafen.pharmainvoice.products.ChooseProductActivity;
import com.lanrafen.pharmainvoice.purchaseinvs.EnterPurchInvDataActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Runs the app's screens under Robolectric as a user meets them. */
public final class AppRun {

    private AppRun() {
    }

    public static <T extends Activity> T start(Class<T> screen) {
        // A bare intent is enough, because the overload below sets its component.
        return start(screen, new Intent());
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // Any component the intent already has is overwritten. This lets an intent recorded from
        // another screen be reused with its extras.
        intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), screen);
        // setup() runs create, start, post-create, resume and visible, so the views exist and are
        // laid out when the activity is returned.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Runs work that the lifecycle calls posted, before the caller looks at the views.
        settle();
        return activity;
    }

    /** Starts the screen that {@code from} asked for last, with the extras it put. */
    public static Activity next(Activity from) {
        // Robolectric hands back the most recently started intent and consumes it, so a second
        // call returns an earlier one or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no screen");
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> screen =
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return start(screen, intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs what the main thread has due, and what is due in the next few seconds. */
    public static void settle() {
        // idleFor moves the main looper's clock ahead 3 s, so delayed posts run too; work on other
        // threads is not waited for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** Lets background tasks finish and posts run, until {@code done} holds (at most 10 s). */
    public static void waitFor(BooleanSupplier done) {
        // nanoTime is used because it is monotonic; 10_000_000_000 ns is 10 s.
        long end = System.nanoTime() + 10_000_000_000L;
        while (!done.getAsBoolean()) {
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out");
            }
            try {
                // The real sleep gives background threads time to finish. Idling afterwards
                // delivers whatever they posted back to the main thread.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // idle() runs only tasks that are already due and, unlike settle, does not move the
            // clock forward.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Saves a new customer through the customer form. */
    public static void newBuyer(String name, String address) {
        // -1 is what this helper passes as BUYRSelctd for a new customer.
        EnterBuyerActivity form = start(EnterBuyerActivity.class, new Intent().putExtra("BUYRSelctd", -1));
        form.nameInput.setText(name);
        form.addressLine2Input.setText(address);
        // No settle follows the save, so anything the form posts waits for the next start or
        // settle.
        form.saveButton.performClick();
    }

    /** Saves a new seller through the seller form. */
    public static void newSeller(String name) {
        com.lanrafen.pharmainvoice.buyers.EnterSellerActivity form = start(
                com.lanrafen.pharmainvoice.buyers.EnterSellerActivity.class, new Intent().putExtra("SELLER_SELECTED", -1));
        form.sellerName.setText(name);
        form.saveButton.performClick();
    }

    /** Row {@code row} of Home's menu card {@code card} (1 to 9), scrolled into view. */
    public static View homeMenuRow(HomeActivity home, int card, int row) {
        RecyclerView menu = home.findViewById(R.id.recycMenuCont);
        // RecyclerView binds only holders near the visible area. Scrolling and settling first
        // keeps findViewHolderForAdapterPosition from returning null for a far card, which would
        // make the next line throw.
        menu.scrollToPosition(card - 1);
        settle();
        // card is 1-based and row indexes the children of lay_home_menu_item, so card 3, row 0 is
        // the first child at adapter position 2.
        ViewGroup rows = menu.findViewHolderForAdapterPosition(card - 1).itemView.findViewById(R.id.lay_home_menu_item);
        return rows.getChildAt(row);
    }

    /** Starts Home and taps row {@code row} of menu card {@code card}; Home has then started that row's screen. */
    public static HomeActivity tapHome(int card, int row) {
        HomeActivity home = start(HomeActivity.class);
        tapHomeRow(home, card, row);
        return home;
    }

    /** Taps row {@code row} of Home's menu card {@code card}. */
    public static void tapHomeRow(HomeActivity home, int card, int row) {
        // The click goes to the row's txt_home_submenu_name child rather than to the row itself.
        homeMenuRow(home, card, row).findViewById(R.id.txt_home_submenu_name).performClick();
        settle();
    }

    /** Follows the screen {@code from} started, keeping its controller to pause and resume it. */
    public static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails the test if the last started screen is another class. Like next, this consumes the
        // recorded intent.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The controller is returned so the test can pause, resume or destroy the screen itself.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        settle();
        return controller;
    }

    /** A customer payment through the payment form, dated d/m/20y as the date picker sets it. */
    public static void newPayment(int buyerId, int d, int m, int y, String amount, String remarks) {
        com.lanrafen.pharmainvoice.payments.PaymentMakeActivity pay = start(
                com.lanrafen.pharmainvoice.payments.PaymentMakeActivity.class,
                new Intent().putExtra("paySelctd", -1).putExtra("BUYRSelctd", buyerId));
        // The date fields are set directly, as the picker would set them, so no date dialog is
        // involved.
        pay.day = d;
        pay.month = m;
        pay.year = y;
        pay.amountInput.setText(amount);
        pay.remarksInput.setText(remarks);
        pay.saveButton.performClick();
    }

    /** A bill through the bill header screen, dated d/m/20y, whose one product row comes to amount. */
    public static void newBill(int buyerId, int number, int d, int m, int y, String amount) {
        EnterBillData bill = start(EnterBillData.class,
                new Intent().putExtra("billSelctd", -1).putExtra("BUYRSelctd", buyerId));
        // "" + number turns the int into the text the field takes.
        bill.billNumberInput.setText("" + number);
        // The day, month and year go into firstCount, secondCount and thirdCount, in that order.
        bill.firstCount = d;
        bill.secondCount = m;
        bill.thirdCount = y;
        bill.saveButton.performClick();
        // The amount is stored for product row 1 without opening a row screen. billId is read
        // after the click, so it holds whatever id the save left there.
        app.bills.ui.BillPrefs.setProdAmount(bill, bill.billId, 1, amount);
    }

    /** A purchase invoice from seller 1 through the seller picker and the invoice header screen. */
    public static void newPurchaseInvoice(String number, int d, int m, int y, String amount) {
        // With this PURPOSE, picking a seller starts the invoice header screen; the cast below
        // fails if it does not.
        ChooseSellerActivity pick = start(ChooseSellerActivity.class, new Intent().putExtra("PURPOSE", "IS_FOR_NewInv"));
        clickFirstSeller(pick);
        EnterPurchInvDataActivity invoice = (EnterPurchInvDataActivity) next(pick);
        invoice.invNoEdit.setText(number);
        // d, m and y go into numProducts, totalQty and invDateYear, in that order.
        invoice.numProducts = d;
        invoice.totalQty = m;
        invoice.invDateYear = y;
        invoice.saveDataView.performClick();
        // The amount goes to product row 1 of the saved invoice, using the purchInvId read after
        // the click.
        app.invoice.storage.InvoiceStorage.setProdFinalAmount(invoice, invoice.purchInvId, 1, amount);
    }

    /** Starts home (choosing "Both" kinds of document on its first start) and taps a row of a card. */
    public static Activity fromHome(int card, int row) {
        HomeActivity home = start(HomeActivity.class);
        // getLatestDialog can return a dialog left from earlier or one already dismissed, hence
        // both checks.
        Dialog chooser = ShadowDialog.getLatestDialog();
        if (chooser != null && chooser.isShowing()) {
            ((LinearLayout) chooser.findViewById(R.id.templShowDiagContainer)).getChildAt(2).performClick();
            settle();
        }
        tapHomeRow(home, card, row);
        // next fails the test if the tapped row started no screen.
        return next(home);
    }

    /** Back on the bill screen: it is shown anew, as on its resume. */
    public static ViewBill2Activity reopen(ViewBill2Activity bill) {
        // A new activity is built from the same intent instead of resuming the old one, so
        // everything it shows is loaded anew.
        ViewBill2Activity back = start(ViewBill2Activity.class, bill.getIntent());
        // More than three visible header texts is the condition taken as the bill being loaded.
        waitFor(() -> header(back).size() > 3);
        return back;
    }

    /** Fills a bill row with a new product through the product chooser, and comes back to the bill. */
    public static ViewBill2Activity fillRow(ViewBill2Activity bill, int row, String product, String rate, String qty) {
        EnterBillProdDetails details = newProductRow(bill, row);
        details.productDescInput.setText(product);
        details.rateInput.setText(rate);
        details.quantityInput.setText(qty);
        details.saveButton.performClick();
        // The old bill screen is not refreshed; callers must go on with the returned instance.
        ViewBill2Activity back = reopen(bill);
        // Called only for its wait, which blocks until the filled row shows more than five texts.
        rowTexts(back, row);
        return back;
    }

    /** An empty bill row, the product chooser, and its new product button. */
    public static EnterBillProdDetails newProductRow(ViewBill2Activity bill, int row) {
        // The tap must start ChooseProductActivity, or the cast on the next line fails.
        clickRow(bill, row, R.id.layProdNewSelect);
        ChooseProductActivity products = (ChooseProductActivity) next(bill);
        products.newProductButton.performClick();
        // The product form is whatever the new-product button started.
        return (EnterBillProdDetails) next(products);
    }

    /** An empty bill row, the first product of the chooser, and its batches once listed. */
    public static ChooseBillBatchActivity firstProductsBatches(ViewBill2Activity bill, int row) {
        clickRow(bill, row, R.id.layProdNewSelect);
        ChooseProductActivity products = (ChooseProductActivity) next(bill);
        RecyclerView productList = products.findViewById(R.id.choose_product_recycler);
        // Position 0 is the first product. Its holder has to be bound already after next's settle,
        // or this throws.
        productList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layProdListItemSimple).performClick();
        ChooseBillBatchActivity batches = (ChooseBillBatchActivity) next(products);
        RecyclerView batchList = batches.findViewById(R.id.rv_batch_list);
        // Waits for both an adapter and a bound holder at position 1, so at least two entries are
        // listed before the caller acts.
        waitFor(() -> batchList.getAdapter() != null && batchList.findViewHolderForAdapterPosition(1) != null);
        return batches;
    }

    /** The texts of a filled bill row, once its loader has shown them. */
    public static List<String> rowTexts(ViewBill2Activity bill, int row) {
        // More than five visible texts is the condition taken as the row being filled. After the
        // wait, the row view is looked up again rather than reused.
        waitFor(() -> texts(rowView(bill, row)).size() > 5);
        return texts(rowView(bill, row));
    }

    public static View rowView(ViewBill2Activity bill, int row) {
        // Throws if the row's holder is not bound, for example when it is scrolled far away.
        return ((RecyclerView) bill.findViewById(R.id.rv_bill_view)).findViewHolderForAdapterPosition(row).itemView;
    }

    public static void clickRow(ViewBill2Activity bill, int row, int id) {
        RecyclerView rows = bill.findViewById(R.id.rv_bill_view);
        rows.findViewHolderForAdapterPosition(row).itemView.findViewById(id).performClick();
    }

    public static List<String> header(ViewBill2Activity bill) {
        // Adapter position 0 is the bill's header row.
        RecyclerView.ViewHolder row = ((RecyclerView) bill.findViewById(R.id.rv_bill_view)).findViewHolderForAdapterPosition(0);
        return texts(row.itemView);
    }

    /** Taps the first seller of a seller picker once its row is bound. */
    public static void clickFirstSeller(ChooseSellerActivity pick) {
        RecyclerView list = pick.findViewById(R.id.choose_seller_recycler);
        // Both the holder and a click listener on its item are awaited, because performClick on an
        // item with no listener does nothing.
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null
                && list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.laySellerListItem).hasOnClickListeners());
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.laySellerListItem).performClick();
    }

    public static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        collect(view, found);
        return found;
    }

    private static void collect(View view, List<String> found) {
        // A view that is INVISIBLE or GONE is skipped together with all its children. The
        // visibility of the starting view's parents is not checked.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Empty texts are dropped, so size checks such as size() > 5 count only fields that
            // show something.
            if (text != null && text.length() > 0) {
                found.add(text.toString());
            }
        }
        // The order is depth-first, with a view's own text before its children's.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), found);
            }
        }
    }

    /** Draws the screen's window into a PNG file. */
    public static void savePicture(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        // Math.max(1, …) keeps createBitmap from throwing on a window that has not been laid out
        // and so has zero size.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The result of mkdirs is ignored; if it fails, the FileOutputStream below throws instead.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
