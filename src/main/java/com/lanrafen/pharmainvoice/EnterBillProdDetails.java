/*
 * Edits one line item, number productNumber, of bill billId, and keeps the amount and the amount
 * with GST on screen. onCreate registers a local broadcast receiver that fills in batch and
 * expiry, reads the extras, then fills each field: from the extras, from the item values stored
 * under BillPrefs, or, for a catalog product with defaults requested, from ProductRegistry. After
 * filling the fields it computes the amount through calculateAmount and the total with GST, then
 * attaches text watchers and a spinner listener built from this activity. The same receiver
 * instance is unregistered in onDestroy. The calculator dialog gives its result back through
 * onValueEntered, and the menu offers that value to the dialog the next time it opens.
 */
package com.lanrafen.pharmainvoice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.bills.ui.BillPrefs;
import app.billing.BillHelper;
import dialogs.ConfirmDialogBuilder;
import app.listeners.BillAmountWatcher;
import app.listeners.BillResetClickListener;
import app.listeners.BillSaveClickListener;
import app.listeners.DiscountSpinnerListener;
import app.listeners.ProdDetailsAmountWatcher;
import app.listeners.ProdDetailsTextWatcher;
import app.listeners.TextViewUtils;
import app.product.ui.ProductRegistry;
import app.expiry.BillExpiryHelper;

import db.GstRateLookup;

import helpers.ActivityHelper;
import app.util.NumberInputFilter;
import helpers.PrefsHelper;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class EnterBillProdDetails extends BaseActivity implements com.maltaisn.calcdialog.CalcDialog.CalcDialogCallback {

    public static final int DEFAULT_SELECTION = 0;
    public BigDecimal calcResult = null;
    /**
     * One dialog instance is created with the activity and reused each time the calculator menu
     * item is chosen.
     */
    public final com.maltaisn.calcdialog.CalcDialog calculatorDialog = new com.maltaisn.calcdialog.CalcDialog();
    public EditText productDescInput;
    public AutoCompleteTextView batchInput, hsnInput, packingInput, mfdByInput;
    public TextView productDescText;
    public EditText expiryDateInput, mrpInput, freeQtyInput;
    public Spinner expiryMonthSpinner, expiryYearSpinner;
    public EditText rateInput;
    public EditText quantityInput;
    public EditText discountInput;
    public TextView amountText;
    public Spinner gstPercentSpinner;
    /**
     * Both come from the intent extras in onCreate and are passed with every BillPrefs read,
     * together naming the stored item.
     */
    public int billId, productNumber;
    public LinearLayout gstSection;
    public TextView totalText;
    public TextView saveButton;
    /**
     * -1 means no catalog product was chosen and the description is typed in.
     */
    public int selectedProductId;
    public boolean applyDefaults = false, hasChanges;
    /**
     * These hold the field texts as they were at the end of onCreate and are passed to
     * calculateAmount there.
     */
    public String rateText, discountText, quantityText;
    public String gstAmountText, batchText, expiryText;
    /**
     * The same instance must be used for registering and unregistering, which is why it is held in
     * a field and not created inline.
     */
    public BatchExpiryReceiver batchReceiver = new BatchExpiryReceiver();
    public float calculatedAmount;
    public float totalWithGst;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_product_details);

        // Registration happens before the views are looked up, and the receiver writes to
        // batchInput and the two expiry spinners, so a delivery must not reach it before onCreate
        // has bound them.
        LocalBroadcastManager.getInstance(this).registerReceiver(batchReceiver, new IntentFilter("custom-message"));
        // Without the extras, both the bill id and the item number default to 1.
        billId = getIntent().getIntExtra("bilId", 1);
        productNumber = getIntent().getIntExtra("prodNo", 1);
        selectedProductId = getIntent().getIntExtra("PROD_SELECTED", -1);
        applyDefaults = getIntent().getBooleanExtra("SET_DEFAULTS_", false);

        batchText = getIntent().getStringExtra("prodbatch");
        expiryText = getIntent().getStringExtra("prodexp");
        // Null extras become empty strings, so the equals checks further down can't throw.
        batchText = batchText == null ? "" : batchText;
        expiryText = expiryText == null ? "" : expiryText;
        final ActionBar actionBar = getSupportActionBar();
        ActivityHelper.setupActionBar(this, actionBar, "item no: " + productNumber, true, false);
        productDescText = findViewById(R.id.txtProdDesc);
        productDescInput = findViewById(R.id.etProdDesc);
        quantityInput = findViewById(R.id.etProdQty);
        rateInput = findViewById(R.id.etProdRate);
        discountInput = findViewById(R.id.etProdIndiDisc);
        amountText = findViewById(R.id.txtCalcAmt);
        totalText = findViewById(R.id.txtCalcAmt2);
        hsnInput = findViewById(R.id.etProdHSNCode);
        batchInput = findViewById(R.id.etProdBatch);
        expiryDateInput = findViewById(R.id.etProdExpDt);
        expiryMonthSpinner = findViewById(R.id.prodExpMM);
        expiryYearSpinner = findViewById(R.id.prodExpYY);
        gstPercentSpinner = findViewById(R.id.prodGstPercent);
        mrpInput = findViewById(R.id.etProdMRP);
        freeQtyInput = findViewById(R.id.etProdFreeQty);
        packingInput = findViewById(R.id.etProdPacking);
        mfdByInput = findViewById(R.id.etProdMfdBy);
        gstSection = findViewById(R.id.layGSTsection);
        saveButton = findViewById(R.id.txtSaveProdData);
        // Only MRP, quantity, free quantity and rate get NumberInputFilter; the discount field is
        // not given a filter here.
        mrpInput.setFilters(new InputFilter[]{NumberInputFilter.INSTANCE});
        quantityInput.setFilters(new InputFilter[]{NumberInputFilter.INSTANCE});
        freeQtyInput.setFilters(new InputFilter[]{NumberInputFilter.INSTANCE});
        rateInput.setFilters(new InputFilter[]{NumberInputFilter.INSTANCE});
        // Each suggestion list is built by BillPrefs from the key suffix passed in, so each field
        // gets its own list.
        hsnInput.setAdapter(BillPrefs.createBillAdapter(this, "_hsnAd"));
        batchInput.setAdapter(BillPrefs.createBillAdapter(this, "_batchAd"));
        packingInput.setAdapter(BillPrefs.createBillAdapter(this, "_packAd"));
        mfdByInput.setAdapter(BillPrefs.createBillAdapter(this, "_mfgAd"));
        saveButton.setOnClickListener(new BillSaveClickListener(this));
        // The section is made visible only for a GST bill; otherwise it keeps the visibility set
        // in the layout.
        if (BillHelper.isGstBill(EnterBillProdDetails.this, billId)) {
            gstSection.setVisibility(View.VISIBLE);
        }
        // For a catalog product the name is shown as read-only text, and it is also written into
        // the hidden input so that both views hold the same name.
        if (selectedProductId != -1) {
            productDescInput.setVisibility(View.GONE);
            productDescText.setVisibility(View.VISIBLE);

            productDescText.setText(ProductRegistry.getProductName(this, selectedProductId));
            productDescInput.setText(ProductRegistry.getProductName(this, selectedProductId));
        } else {
            productDescText.setVisibility(View.GONE);
            productDescInput.setVisibility(View.VISIBLE);

            productDescInput.setText(BillPrefs.getProdDesc(this, billId, productNumber));

        }

//        ===set batch and expiry
        if (!batchText.equals("")) {
            batchInput.setText(batchText);
        } else {
            batchInput.setText(BillPrefs.getProdBatch(this, billId, productNumber));
        }
        if (!expiryText.equals("")) {
            // The two parsed parts are used directly as spinner positions, month first and year
            // second.
            int expMonth = BillExpiryHelper.parseDatePart(expiryText, 0);
            int expYear = BillExpiryHelper.parseDatePart(expiryText, 1);
            // A failure here is printed and ignored, and the spinners keep their previous
            // selection.
            try {
                expiryMonthSpinner.setSelection(expMonth, true);
                expiryYearSpinner.setSelection(expYear, true);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // Example: bill 3, item 2 gives the key "bill_data3_2prodexp" in the "SP_BILLS"
            // preferences.
            String prefKey = "bill_data" + this.billId + "_" + productNumber + "prodexp";
            SharedPreferences parentPrefs = PrefsHelper.getPrefs(EnterBillProdDetails.this, "SP_BILLS");
            String defaultText = parentPrefs.getString(prefKey, "");

            // When no free-text expiry is stored, that field is hidden, but the stored month and
            // year are still selected below.
            if (defaultText.equals("")) {
                expiryDateInput.setVisibility(View.GONE);
            } else {
                expiryDateInput.setText(defaultText);
            }
            expiryMonthSpinner.setSelection(BillPrefs.getBillMonth(EnterBillProdDetails.this, billId, productNumber), true);
            expiryYearSpinner.setSelection(BillPrefs.getBillYear(EnterBillProdDetails.this, billId, productNumber), true);
        }
//end of batch n expiry

        if (selectedProductId == -1 || !applyDefaults) {
            packingInput.setText(BillPrefs.getPacking(this, billId, productNumber));
            mfdByInput.setText(BillPrefs.getMfdBy(this, billId, productNumber));
            hsnInput.setText(BillPrefs.getHsnCode(this, billId, productNumber));
            mrpInput.setText(BillPrefs.getProdMrp(this, billId, productNumber));
            rateInput.setText(BillPrefs.getRate(this, billId, productNumber));
        } else {
            packingInput.setText(ProductRegistry.getDefaultProductValue(this, selectedProductId, "DEFAULTS_Packing"));
            mfdByInput.setText(ProductRegistry.getDefaultProductValue(this, selectedProductId, "DEFAULTS_Mfd"));
            hsnInput.setText(ProductRegistry.getDefaultProductValue(this, selectedProductId, "DEFAULTS_HSN"));
            mrpInput.setText(ProductRegistry.getDefaultProductValue(this, selectedProductId, "DEFAULTS_MRP"));
            rateInput.setText(ProductRegistry.getDefaultProductValue(this, selectedProductId, "DEFAULTS_Rate"));
        }

        // Quantity, free quantity and discount always come from the stored item, even when catalog
        // defaults fill the other fields.
        quantityInput.setText(BillPrefs.getProdQty(this, billId, productNumber));
        freeQtyInput.setText(BillPrefs.getProdFreeQty(this, billId, productNumber));
        discountInput.setText(BillPrefs.getProdIndiDisc(this, billId, productNumber));
        rateText = String.valueOf(rateInput.getText());
        discountText = String.valueOf(discountInput.getText());
        quantityText = String.valueOf(quantityInput.getText());
        // The amount is computed once from the filled fields, so the screen shows a correct amount
        // before any edit is made.
        calculatedAmount = calculateAmount(rateText, discountText, quantityText);
        TextViewUtils.appendToView(new StringBuilder(), calculatedAmount, amountText);
        gstPercentSpinner.setSelection(BillPrefs.getProdIgstPercent(this, billId, productNumber), true);
        // The watchers are attached only after every setText above, so filling the form does not
        // trigger them.
        discountInput.addTextChangedListener(new ProdDetailsTextWatcher(this));
        rateInput.addTextChangedListener(new BillAmountWatcher(this));
        quantityInput.addTextChangedListener(new ProdDetailsAmountWatcher(this));
        gstPercentSpinner.setOnItemSelectedListener(new DiscountSpinnerListener(this));
        // The GST amount is the amount times the rate for the stored spinner position, divided by
        // 100. Example: an amount of 200 at a rate of 12 gives "24.0" and a total of 224.0. The
        // value is kept as a string and parsed back for the total.
        gstAmountText = String.valueOf(calculatedAmount * GstRateLookup.getRate(BillPrefs.getProdIgstPercent(this, billId, productNumber)) / 100);
        totalWithGst = calculatedAmount + Float.parseFloat(gstAmountText);

        TextViewUtils.appendToView(new StringBuilder(), totalWithGst, totalText);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        // No return follows this call, so the checks below still run; their ids can't match home,
        // and the method then returns true.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        // Nothing is reset until the user confirms; the RESET button hands the work to
        // BillResetClickListener.
        if (item.getItemId() == R.id.reset_product) {
            final ConfirmDialogBuilder dialog = new ConfirmDialogBuilder(this);
            dialog.params.mTitle = "Reset product";
            dialog.params.mMessage = "Are you sure you want to reset this product?";
            dialog.setPositiveButton("RESET", new BillResetClickListener(this));
            dialog.addCancelButton();
            dialog.params.mIconId = R.drawable.ic_baseline_products_dark;
            dialog.show();
        }
        if (item.getItemId() == R.id.calcul) {
            // Hands back the last value stored by onValueEntered, which is null until it has run.
            calculatorDialog.getSettings().setInitialValue(calcResult);
            // Show the calculator dialog
            calculatorDialog.show(getSupportFragmentManager(), "calc_dialog");
        }
        // True is returned for every item, including unknown ones, so the superclass never handles
        // a menu item here.
        return true;
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }


    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        final MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.product_menu, menu);
        return true;
    }

    @Override
    public final void onResume() {
        super.onResume();


    }

    /**
     * Each input is normalized by BillHelper, then the method computes rate times quantity minus
     * discount as floats. Float.parseFloat throws NumberFormatException for any part that is still
     * not a number after normalizing. A discount larger than rate times quantity gives a negative
     * amount.
     */
    public final float calculateAmount(String rate, String discount, String qty) {
        rate = BillHelper.normalizeDecimal(rate);
        discount = BillHelper.normalizeDecimal(discount);
        qty = BillHelper.normalizeDecimal(qty);
        float amt = (Float.parseFloat(rate) * Float.parseFloat(qty) - Float.parseFloat(discount));
        // A fixed locale keeps the decimal point that Float.parseFloat reads.
        DecimalFormat format = new DecimalFormat("###.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
        // The "###.##" pattern keeps at most two decimals and adds no grouping separators, so the
        // text can be parsed back. Example: rate 12.5, quantity 3 and discount 1.25 give 36.25.
        String tempAmount = format.format(amt);
        return Float.parseFloat(tempAmount);
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        // The receiver is unregistered before the superclass tears the activity down, matching the
        // registration in onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(batchReceiver);
        super.onDestroy();
    }

    /**
     * An inner class, so it writes straight to the fields of the activity that owns it.
     */
    class BatchExpiryReceiver extends BroadcastReceiver {//for receiving batch and expiry data

        @Override
        public final void onReceive(Context context, Intent intent) {
            batchInput.setText(intent.getStringExtra("batch_name"));
            // A missing month or year extra selects position 0 on that spinner.
            expiryMonthSpinner.setSelection(intent.getIntExtra("exp_mm", 0), true);
            expiryYearSpinner.setSelection(intent.getIntExtra("exp_yy", 0), true);
        }
    }

    @Override
    public final void onValueEntered(int requestCode, BigDecimal value) {
        calcResult = value;
    }
}
