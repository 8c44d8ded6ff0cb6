/*
 * Edits one product line of a purchase invoice, addressed by purchInvId and prodNo from the
 * intent. onCreate binds the fields and fills them from InvoiceStorage. When a product was picked
 * and SET_DEFAULTS_ is set, packing, manufacturer, HSN, MRP and rate come from that product's
 * defaults instead. It then computes the pre-tax amount with computeAmount and the GST-inclusive
 * amount and shows both, and only after that attaches the text watchers and the GST spinner
 * listener. The save, reset, watcher and spinner listeners are all built with this activity.
 */
package com.lanrafen.pharmainvoice.purchaseinvs;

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


import com.lanrafen.pharmainvoice.BaseActivity;
import com.lanrafen.pharmainvoice.R;

import app.listeners.ActivityActionClickListener;
import app.listeners.TextViewUtils;
import app.billing.BillHelper;
import app.bills.ui.BillPrefs;
import app.invoice.storage.InvoiceStorage;
import app.product.ui.ProductRegistry;
import app.daldatix.view.FirstFieldWatcher;
import app.daldatix.view.SecondFieldWatcher;
import app.daldatix.view.ThirdFieldWatcher;
import app.daldatix.view.TaxRateSelectedListener;
import app.daldatix.view.ResetDialogClickListener;
import db.GstRateLookup;
import dialogs.ConfirmDialogBuilder;

import helpers.ActivityHelper;
import app.util.NumberInputFilter;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Objects;

/**
 * Shows entry fields for a product in a particular purchase invoice.
 */
public class EnterPurchInvProdDetailsActivity extends BaseActivity {

    /**
     * PURCH_INV_ID and prodNo default to 1; PROD_SELECTED defaults to -1, meaning no catalogue
     * product was chosen.
     */
    public int purchInvId,
            /**
             * Product number within the invoice.
             */
            prodNo,
    /**
     * Product selected from list
     */
    prodSelected;

    public TextView descText,
        saveButton,
    /**
     * Amount of item, without including GST
     */
    amountText,
    /**
     * Amount of item, inclusive of GST
     */
    amount2Text;
    public AutoCompleteTextView batchEdit,
        packingEdit,
        mfdByEdit,
        hsnEdit;
    public EditText descEdit,
        qtyEdit,
        freeQtyEdit,
        rateEdit,
        discEdit,
        mrpEdit;
    /**
     * GST amount string
     */
    public String gstAmountText,
    qtyText,
    discText,
    rateText;
    /**
     * The pre-tax and GST-inclusive amounts, shown in amountText and amount2Text.
     */
    public float baseAmount,
    totalAmount;

    public Spinner expMonthSpinner,
        expYearSpinner,
        gstSpinner;
    public static final int
	    DEFAULT_VALUE = 0;

    public LinearLayout gstSection;
    public boolean hasGst;
    public boolean hasChanges;
    /**
     * Taken from SET_DEFAULTS_; it has effect only together with a chosen product.
     */
    public boolean setDefaultsOnLoad = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_enter_purch_inv_prod_details);
        // The intent is read first because the title, the description mode and every storage
        // lookup below depend on these ids.
        this.purchInvId = this.getIntent().getIntExtra(
                "PURCH_INV_ID", 1);
        this.prodNo = this.getIntent().getIntExtra(
                "prodNo", 1);
        this.prodSelected = this.getIntent().getIntExtra(
                "PROD_SELECTED",
                -1);
        this.setDefaultsOnLoad = this.getIntent().getBooleanExtra(
                "SET_DEFAULTS_",
                false
        );

        // The title names the line, for example "item no: 3".
        ActivityHelper.setupActionBar(this,
                Objects.requireNonNull(this.getSupportActionBar()),
                "item no: " + this.prodNo,
                true,
                false);

        this.descText = this.findViewById(R.id.txtPurchInvProdDesc);
        this.descEdit = this.findViewById(R.id.etPurchInvProdDesc);
        this.qtyEdit = this.findViewById(R.id.etPurchInvProdQty);
        this.rateEdit = this.findViewById(R.id.etPurchInvProdRate);
        this.discEdit = this.findViewById(R.id.etPurchInvProdIndiDisc);
        this.amountText = this.findViewById(R.id.txtPurchInvCalcAmt);
        this.amount2Text = this.findViewById(R.id.txtPurchInvCalcAmt2);
        this.hsnEdit = this.findViewById(R.id.etPurchInvProdHSNCode);
        this.batchEdit = this.findViewById(R.id.etPurchInvProdBatch);
        EditText expDateText = this.findViewById(R.id.etPurchInvProdExpDt);
        this.expMonthSpinner = this.findViewById(R.id.spPurchInvprodExpMM);
        this.expYearSpinner = this.findViewById(R.id.spPurchInvprodExpYY);
        this.gstSpinner = this.findViewById(R.id.spPurchInvprodGstPercent);
        this.mrpEdit = this.findViewById(R.id.etPurchInvProdMRP);
        this.freeQtyEdit = this.findViewById(R.id.etPurchInvProdFreeQty);
        this.packingEdit = this.findViewById(R.id.etPurchInvProdPacking);
        this.mfdByEdit = this.findViewById(R.id.etPurchInvProdMfdBy);
        this.gstSection = this.findViewById(R.id.layPurchInvGSTsection);
        this.saveButton = this.findViewById(R.id.txtPurchInvSaveProdData);

        // These four amount and quantity fields accept only what NumberInputFilter allows.
        this.mrpEdit.setFilters(new InputFilter[] { NumberInputFilter.INSTANCE });
        this.qtyEdit.setFilters(new InputFilter[] { NumberInputFilter.INSTANCE });
        this.freeQtyEdit.setFilters(new InputFilter[] { NumberInputFilter.INSTANCE });
        this.rateEdit.setFilters(new InputFilter[] { NumberInputFilter.INSTANCE });

        // Each field suggests earlier entries from a BillPrefs list chosen by key.
        this.hsnEdit.setAdapter(BillPrefs.createBillAdapter(this, "_hsnAd"));
        this.batchEdit.setAdapter(BillPrefs.createBillAdapter(this, "_batchAd"));
        this.packingEdit.setAdapter(BillPrefs.createBillAdapter(this, "_packAd"));
        this.mfdByEdit.setAdapter(BillPrefs.createBillAdapter(this, "_mfgAd"));

        this.saveButton.setOnClickListener(new ActivityActionClickListener(this, 2));

        this.gstSection.setVisibility(View.VISIBLE);
        // A chosen product's name is shown read-only and is also written into the hidden descEdit,
        // so code reading descEdit sees the same name in either mode.
        if (this.prodSelected != -1) {
            this.descEdit.setVisibility(View.GONE);
            this.descText.setVisibility(View.VISIBLE);
            this.descText.setText(ProductRegistry.getProductName(this, this.prodSelected));
            this.descEdit.setText(ProductRegistry.getProductName(this, this.prodSelected));
        } else {
            this.descText.setVisibility(View.GONE);
            this.descEdit.setVisibility(View.VISIBLE);
            // Without a chosen product, the description is free text, prefilled from storage.
            this.descEdit.setText(InvoiceStorage.getProdDesc(this, this.purchInvId, this.prodNo));
        }
        this.batchEdit.setText(InvoiceStorage.getProdBatch(this, this.purchInvId, this.prodNo));

        // Defaults replace stored values only when a product was chosen and the flag is set.
        // Batch, expiry, quantities and discount always come from storage.
        if (this.prodSelected != -1 && this.setDefaultsOnLoad) {

            this.packingEdit.setText(ProductRegistry.getDefaultProductValue(this, prodSelected, "DEFAULTS_Packing"));
            this.mfdByEdit.setText(ProductRegistry.getDefaultProductValue(this, prodSelected, "DEFAULTS_Mfd"));

            this.hsnEdit.setText(ProductRegistry.getDefaultProductValue(this, this.prodSelected, "DEFAULTS_HSN"));
            this.mrpEdit.setText(ProductRegistry.getDefaultProductValue(this, this.prodSelected, "DEFAULTS_MRP"));

            this.rateEdit.setText(ProductRegistry.getDefaultProductValue(this, prodSelected, "DEFAULTS_Rate"));
        } 
	else {

            this.packingEdit.setText(InvoiceStorage.getPacking(this, this.purchInvId, this.prodNo));
            this.mfdByEdit.setText(InvoiceStorage.getMfdBy(this, this.purchInvId, this.prodNo));

            this.hsnEdit.setText(InvoiceStorage.getHsnCode(this, this.purchInvId, this.prodNo));
            this.mrpEdit.setText(InvoiceStorage.getProdMrp(this, this.purchInvId, this.prodNo));
            this.rateEdit.setText(InvoiceStorage.getRate(this, this.purchInvId, this.prodNo));
        }

        // The stored month and year are used as spinner positions.
        this.expMonthSpinner.setSelection(InvoiceStorage.getBillMonth(this, this.purchInvId, this.prodNo), true);
        this.expYearSpinner.setSelection(InvoiceStorage.getBillYear(this, this.purchInvId, this.prodNo), true);

        this.qtyEdit.setText(InvoiceStorage.getProdQty(this, this.purchInvId, this.prodNo));
        this.freeQtyEdit.setText(InvoiceStorage.getProdFreeQty(this, this.purchInvId, this.prodNo));
        this.discEdit.setText(InvoiceStorage.getProdIndiDisc(this, this.purchInvId, this.prodNo));

        // Snapshots of the filled fields feed the first amount calculation.
        this.rateText = String.valueOf(this.rateEdit.getText());
        this.discText = String.valueOf(this.discEdit.getText());
        this.qtyText = String.valueOf(this.qtyEdit.getText());
        baseAmount = this.computeAmount(
                this.rateText,
                this.discText,
                this.qtyText
        );
        // Writes baseAmount into amountText through a fresh empty builder.
        TextViewUtils.appendToView(new StringBuilder(""), baseAmount, this.amountText);

        // The stored GST value is both the spinner position and the key passed to GstRateLookup
        // below.
        this.gstSpinner.setSelection(InvoiceStorage.getProdIgstPercent(this,
                this.purchInvId, this.prodNo), true);

        // The watchers are attached after all setText calls, so filling the form above does not
        // trigger them.
        this.discEdit.addTextChangedListener(new FirstFieldWatcher(this));
        this.rateEdit.addTextChangedListener(new SecondFieldWatcher(this));
        this.qtyEdit.addTextChangedListener(new ThirdFieldWatcher(this));
        this.gstSpinner.setOnItemSelectedListener(new TaxRateSelectedListener(this));
        // GST is the base times the looked-up rate over 100: a base of 200 and a rate of 12 give
        // "24.0", and totalAmount becomes 224.0.
        this.gstAmountText = String.valueOf(baseAmount
                * GstRateLookup.getRate(
                InvoiceStorage.getProdIgstPercent(this,
                this.purchInvId, this.prodNo))
                / 100);

        // Parsing the string back yields the same float, because Float.toString round-trips.
        this.totalAmount = baseAmount + Float.parseFloat(this.gstAmountText);

        TextViewUtils.appendToView(new StringBuilder(""), this.totalAmount, this.amount2Text);

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // There is no return here, so home also falls through to the reset check; every item ends
        // with true.
        if (item.getItemId() == android.R.id.home)
            this.onBackPressed();
        // Confirms before resetting this item. The reset action is on the dialog's positive
        // button.
        if (item.getItemId() == R.id.reset_product) {
            // The title, message and icon are set directly on params before show is called.
            ConfirmDialogBuilder confirmDialogBuilder = new ConfirmDialogBuilder(this);
            ConfirmDialogBuilder.AlertParams params = confirmDialogBuilder.params;
            params.mTitle = "Reset product";
            params.mMessage = "Are you sure you want to reset this product?";
            confirmDialogBuilder.setPositiveButton("RESET", new ResetDialogClickListener(this));
            confirmDialogBuilder.addCancelButton();
            confirmDialogBuilder.params.mIconId = R.drawable.ic_baseline_products_dark;
            confirmDialogBuilder.show();
        }

        return true;
    }

    /**
     * Function to calculate the amount of an expense product.
     * @param rate Rate per unit.
     * @param indiDiscount Discount subtracted from the amount.
     * @param qty Quantity.
     * @return Amount of the current product, before taxes,
     *          rounded to at most 2 decimal places.
     */
    public final float computeAmount(String rate,
                               String indiDiscount,
                               String qty) {
        // Each input passes through normalizeDecimal before Float.parseFloat; a string that still
        // cannot be parsed throws NumberFormatException.
        rate = BillHelper.normalizeDecimal(rate);
        indiDiscount = BillHelper.normalizeDecimal(indiDiscount);
        qty = BillHelper.normalizeDecimal(qty);

        String first = rate;
        String second = indiDiscount;

        float rate_ = Float.parseFloat(first),
        qty_ = Float.parseFloat(qty),
                indiDiscount_ = Float.parseFloat(second);

        // The discount is a flat amount, not a percentage: rate "12.5", qty "4" and discount "5"
        // give 12.5 × 4 − 5 = 45.0. A discount larger than rate × qty yields a negative amount.
        float amount = rate_ * qty_ - indiDiscount_;

        // Round to at most 2 decimal places; the separator must stay '.' for parseFloat
        DecimalFormat decimalFormat
                = new DecimalFormat("###.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
        // DecimalFormat rounds half-even by default and drops trailing zeros, so 10.125 becomes
        // "10.12" and 45.0 becomes "45" before being parsed back.
        amount = Float.parseFloat(decimalFormat.format(amount));

        return amount;
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();

    }

    /**
     * Inflates product_menu, which supplies the reset_product item handled in
     * onOptionsItemSelected.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = this.getMenuInflater();
        inflater.inflate(R.menu.product_menu, menu);
        return true;
    }

    /**
     * Up navigation behaves like the back button.
     */
    @Override
    public final boolean onSupportNavigateUp() {
        this.onBackPressed();
        return true;
    }
}
