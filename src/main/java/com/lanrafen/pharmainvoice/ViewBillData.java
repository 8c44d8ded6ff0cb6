/*
 * Shows one stored bill with its totals, its discount and one row per product slot; the bill comes
 * from the int extra "billSelctd", which defaults to 1. onCreate reads the bill figures and binds
 * the views. onResume then sets the title, starts a background BillInfoUpdater, attaches the
 * listeners, refreshes the totals and rebuilds the product rows, filling each filled row on its
 * own worker thread. updateTotals recomputes the discount and total text from stored values and
 * from the grandTotal field read in onCreate. A visit counter kept through BillHelper decides when
 * an interstitial ad is loaded and when leaving the screen advances the count.
 */
package com.lanrafen.pharmainvoice;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import app.util.ViewAnimations;

import app.billing.BillAmounts;
import app.billing.BillHelper;
import app.bills.ui.BillPrefs;
import app.bills.ui.BillUtils;
import helpers.AdHelper;
import helpers.ActivityHelper;
import helpers.PrefsHelper;
import app.invoice.BillSettings;
import app.listeners.AboutActionClickListener;
import app.listeners.BillCheckedListener;
import app.listeners.DiscountCheckedListener;
import app.listeners.BillInfoUpdater;
import app.listeners.BillItemDetailsUpdater;
import app.listeners.BillSpinnerListener;
import app.listeners.DeleteBillClickListener;
import app.listeners.OptionsClickListener;
import app.listeners.ProdDetailsClickListener;
import app.listeners.TemplateLongClickListener;
import app.listeners.ViewBillAdLoadCallback;
import app.listeners.ViewBillProdClickListener;
import app.product.ui.ProductRegistry;

import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ViewBillData extends BaseActivity {

    public final static int DEFAULT_INDEX = 0;

    public LinearLayout prodContainer;
    public LinearLayout discountPanel;
    public LinearLayout discountLayout;
    public Spinner discountSpinner;
    public CheckBox digitalSignCheckBox;
    public CheckBox discountCheckBox;
    public TextView pdfView;
    public TextView dateView;
    public TextView productCountView;
    public TextView grandTotalView;
    public TextView creditCashView;
    public TextView customerView;
    public TextView discountView;
    public TextView editProductView;
    /**
     * Key for every BillHelper, BillAmounts and BillPrefs lookup in this class; it is fixed in
     * onCreate.
     */
    public int billId;
    public int billIndex;
    /**
     * Read once in onCreate. updateTotals subtracts the discount from this stored value rather
     * than reading it again.
     */
    public float grandTotal;
    public float baseAmount;
    public boolean isDigitalSigned;
    /**
     * Not assigned in this class. onBackPressed shows it only when it is non-null, and the ad load
     * callback is handed this activity.
     */
    public InterstitialAd adHelper;
    public SharedPreferences billPrefs;
    /**
     * Visit count read in onCreate. A value of 11 modulo 12 (11, 23, 35) marks a visit that tries
     * to load an interstitial.
     */
    public int adCounter = 0;

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.view_bill_menu, menu);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_view_bill_data);

        billPrefs = PrefsHelper.getPrefs(ViewBillData.this, "SP_BILLS");

        Intent intentBillNo = getIntent();

        billId = intentBillNo.getIntExtra("billSelctd", 1);

        int buyerId = BillHelper.getBillBuyerId(ViewBillData.this, billId);
        billIndex = buyerId;

        grandTotal = BillAmounts.getBaseTotal(ViewBillData.this, billId);

        baseAmount = BillAmounts.getBillTotal(ViewBillData.this, billId);

        // Each date part is parsed as an int, so a non-numeric part throws NumberFormatException
        // and onCreate fails.
        int billYear = Integer.parseInt(BillHelper.getDatePart(0));

        int billMonth = Integer.parseInt(BillHelper.getDatePart(1));

        int billDate = Integer.parseInt(BillHelper.getDatePart(2));

        isDigitalSigned = BillHelper.isGstBill(ViewBillData.this, billId);

        AdView adView = findViewById(R.id.avViewBill);

        AdHelper.loadBanner(adView);

        prodContainer = findViewById(R.id.prodContainer);
        discountPanel = findViewById(R.id.layShowDiscountPanel);
        discountLayout = findViewById(R.id.layViewBillDiscount);
        discountSpinner = findViewById(R.id.spinDiscount);
        pdfView = findViewById(R.id.txtViewBillPdf);
        digitalSignCheckBox = findViewById(R.id.cbDigSign);
        discountCheckBox = findViewById(R.id.cbDiscount);
        dateView = findViewById(R.id.viewBillDate);
        productCountView = findViewById(R.id.viewBillProdNumbs);
        grandTotalView = findViewById(R.id.viewBillGrTot);
        creditCashView = findViewById(R.id.txtCredCashView);
        customerView = findViewById(R.id.viewBillTo);
        discountView = findViewById(R.id.viewBillDiscount);
        editProductView = findViewById(R.id.txtEditProdMain);

        adCounter = BillHelper.getAppCount(ViewBillData.this, "Prach_ViewBillData");

        // Load an ad on every twelfth visit
        if (adCounter % 12 == 11) {

            InterstitialAd.load(ViewBillData.this, "", new AdRequest.Builder().build(), new ViewBillAdLoadCallback(ViewBillData.this));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // The count advances only when no ad is held and adCounter is not 11 modulo 12. So after
        // an ad visit where no ad was stored, the next visit reads the same count and tries
        // loading again.
        if (adHelper != null) {
            adHelper.show(ViewBillData.this);
        } else {
            if (adCounter % 12 != 11) {
                BillHelper.incrementAppCount(ViewBillData.this, "Prach_ViewBillData");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        ActivityHelper.setupActionBar(
                this,
                Objects.requireNonNull(getSupportActionBar()),
                BillSettings.getDocumentFileName(ViewBillData.this, false, false, true) + "" + BillHelper.getBillNo(ViewBillData.this, billId),
                true, false);

        // A new single-thread executor on each resume. Calling shutdown right after execute lets
        // the queued BillInfoUpdater finish but refuses further tasks, so the thread ends when the
        // task is done.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // Handler on the main looper, the thread that owns the views, passed along with the worker
        // task.
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(new BillInfoUpdater(ViewBillData.this, handler, 0));
        executor.shutdown();

        digitalSignCheckBox.setOnCheckedChangeListener(new BillCheckedListener(ViewBillData.this));

        ViewAnimations.slideOrPopIn(pdfView, false, 500, 650);

        pdfView.setLongClickable(true);

        pdfView.setOnLongClickListener(new TemplateLongClickListener(ViewBillData.this));

        pdfView.setOnClickListener(new OptionsClickListener(ViewBillData.this, 3));

        editProductView.setOnClickListener(new AboutActionClickListener(ViewBillData.this, 3));

        // Totals are refreshed on every resume, so values stored while this screen was away show
        // on return.
        updateTotals();

        int discountPercent = BillHelper.getBillDiscount(ViewBillData.this, billId);

        // The stored discount percent is used directly as the spinner position, so position n is
        // read as n percent. It is set before the listener below is attached.
        discountSpinner.setSelection(discountPercent);

        discountSpinner.setOnItemSelectedListener(new BillSpinnerListener(ViewBillData.this));

        discountCheckBox.setOnCheckedChangeListener(new DiscountCheckedListener(ViewBillData.this));

        // Rows are cleared first because onResume runs again on each return and would otherwise
        // add a second set.
        prodContainer.removeAllViews();

        int productIndex = 1;

        // Runs count + 1 times, for example indices 1 to 4 for three products, and the count is
        // read again on each pass. Any index whose description is empty gets the selection row
        // instead of a preview.
        for (; productIndex <= BillHelper.getBillProductCount(ViewBillData.this, billId) + 1; productIndex++) {

            View prod_views = getLayoutInflater().inflate(R.layout.bill_prod_view_layout, prodContainer, false);

            LinearLayout newProdSelect = prod_views.findViewById(R.id.layProdNewSelect);

            LinearLayout layProdPreview = prod_views.findViewById(R.id.layProdPreviewCont);

            String prodDesc = BillPrefs.getProdDesc(ViewBillData.this, billId, productIndex);

            // Looked up for empty descriptions too, and passed to the edit listener below either
            // way.
            int thisProdCode = ProductRegistry.findProductIdByName(ViewBillData.this, prodDesc);

            if (!prodDesc.equals("")) {
                layProdPreview.setVisibility(View.VISIBLE);

                TextView prodTitle = prod_views.findViewById(R.id.txtProdTitl);
                TextView viewPacking = prod_views.findViewById(R.id.viewdPacking);
                TextView viewdMfd = prod_views.findViewById(R.id.viewdMfd);
                TextView viewdHsn = prod_views.findViewById(R.id.viewdHsn);
                TextView viewdBt = prod_views.findViewById(R.id.viewdBtno);
                TextView viewdMrp = prod_views.findViewById(R.id.viewedMRP);
                TextView viewdExp = prod_views.findViewById(R.id.viewdExp);
                TextView viewdQty = prod_views.findViewById(R.id.viewdQty);
                TextView viewdRt = prod_views.findViewById(R.id.viewdRt);
                TextView viewdAmt = prod_views.findViewById(R.id.viewdAmt);

                // Each filled row gets its own executor and main-thread handler, so the rows fill
                // as their own workers finish.
                ExecutorService itemExecutor = Executors.newSingleThreadExecutor();
                Handler itemHandler = new Handler(Looper.getMainLooper());

                itemExecutor.execute(new BillItemDetailsUpdater(ViewBillData.this, productIndex, itemHandler, prodTitle, prodDesc, viewPacking, viewdMfd, viewdHsn, viewdBt, viewdMrp, viewdExp, viewdQty, viewdRt, viewdAmt));
                itemExecutor.shutdown();


            } else {
                newProdSelect.setVisibility(View.VISIBLE);

                newProdSelect.setOnClickListener(new ViewBillProdClickListener(ViewBillData.this, productIndex));
            }


            TextView editText = prod_views.findViewById(R.id.txtEditProd);
            editText.setOnClickListener(new ProdDetailsClickListener(ViewBillData.this, productIndex, thisProdCode));
            prodContainer.addView(prod_views);

        }

    }

    /**
     * The discount is the stored percent of the base total as read now, but the payable sum
     * subtracts it from grandTotal. For example, 10% of 250 is 25, which leaves 225. Totals are
     * rounded to whole units with Math.round, so 224.5 shows as 225.
     */
    public void updateTotals() {

        int billDiscount = BillHelper.getBillDiscount(ViewBillData.this, billId);

        float billTotal = BillAmounts.getBaseTotal(ViewBillData.this, billId);

        float discountedAmount = 0;

        // The cast to float keeps 10 / 100 from becoming the integer 0.
        discountedAmount = ((float) billDiscount / 100) * billTotal;

        float payableAmount = grandTotal - discountedAmount;

        String viewStr = "";

        viewStr = "Bill Discount : " + billDiscount + "% = " + BillSettings.getCurrencyPrefix(ViewBillData.this) + BillHelper.formatAmount(discountedAmount) + "/-";

        discountView.setText(viewStr);

        String totalText = "";

        // The discount line is shown and the total reduced only when BillHelper reports that a
        // discount is needed. Otherwise the undiscounted grandTotal is shown.
        if (BillHelper.needsBillDiscount(ViewBillData.this, billId)) {

            discountLayout.setVisibility(View.VISIBLE);

            totalText = "Total Amount : " + BillSettings.getCurrencyPrefix(ViewBillData.this) + Math.round(payableAmount) + "/-";
        } else {

            discountLayout.setVisibility(View.GONE);
            totalText = "Total Amount : " + BillSettings.getCurrencyPrefix(ViewBillData.this) + Math.round(grandTotal) + "/-";

        }

        grandTotalView.setText(totalText);

        int billChanges = BillUtils.getBillDataChangeCounter(ViewBillData.this);
        // The pre-increment stores the value read plus one, so each refresh counts once.
        BillUtils.setBillDataChangeCounter(ViewBillData.this, ++billChanges);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            // The up button goes through onBackPressed, so it also runs the ad and visit-count
            // logic.
            onBackPressed();
            return true;
        }

        if (item.getItemId() == R.id.action_bill_delete) {

            final Dialog dialog = new Dialog(ViewBillData.this);

            Window window = dialog.getWindow();
            // The animation style is set on the window attributes before the dialog is shown.
            // requireNonNull fails at once if the dialog has no window.
            Objects.requireNonNull(window).getAttributes().windowAnimations = R.style.DialogAnimation_up_down;

            dialog.setTitle("");
            dialog.setContentView(R.layout.diag_delete_bill);

            final EditText editPass = dialog.findViewById(R.id.et_delete_diag);

            TextView delTxt = dialog.findViewById(R.id.txtBillDiagDelete);
            // The delete listener receives the password field and the dialog.
            delTxt.setOnClickListener(new DeleteBillClickListener(ViewBillData.this, editPass, dialog));

            Objects.requireNonNull(window).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            dialog.show();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
