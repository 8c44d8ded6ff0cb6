/*
 * Works out GST on an amount the user enters, live as they type. Listeners on the amount field,
 * the rate seek bar and two radio buttons write into this activity's public fields, and
 * updateAmounts turns those fields into the displayed figures. The IGST radio switches between a
 * single IGST row and the split CGST/SGST rows, and the add/remove radio sets addGst, which
 * decides whether GST is added on top of the base amount.
 */
package com.lanrafen.pharmainvoice;

import androidx.appcompat.app.ActionBar;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import app.billing.BillHelper;

import db.GstRateLookup;

import app.listeners.GstFlagCheckListener;
import app.listeners.GstSeekBarListener;
import app.listeners.GstTextWatcher;
import app.listeners.GstViewSwitchListener;

import helpers.ActivityHelper;
import app.util.NumberInputFilter;
import utils.FilterConfig;

public class GstCalculatorActivity extends BaseActivity {

    public static final int ZERO=0;


    /**
     * Defaults shown before any input: ₹1000 at 18%, adding GST, with IGST selected. The listeners
     * change these public fields and then rely on updateAmounts being called to redraw.
     */
    public Float baseAmount = 1000f;
    public int gstRate = 18;
    public boolean addGst = true;
    public boolean igstSelected = true;

    public EditText initialAmountInput;
    public SeekBar rateSeekBar;
    public RadioButton igstRadio, addGstRadio;
    public LinearLayout igstLayout, cgstLayout, sgstLayout;
    public TextView rateText, netAmountText, igstText, cgstText, sgstText, totalText;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gst_calculator);
        ActionBar actionBar = getSupportActionBar();
        ActivityHelper.setupActionBar(this,actionBar,"GST Calculator",true,false);
        initialAmountInput = findViewById(R.id.etInitialAmount);
        int filterConfig = FilterConfig.DECIMAL_DIGITS;
        initialAmountInput.setFilters(new InputFilter[]{NumberInputFilter.INSTANCE});

        igstLayout = findViewById(R.id.layIGST);
        cgstLayout = findViewById(R.id.layCGST);
        sgstLayout = findViewById(R.id.laySGST);

        igstRadio = findViewById(R.id.radioIGST);
        RadioButton sgstRadio = findViewById(R.id.radioCGSTSGST);
        addGstRadio = findViewById(R.id.radioAddGst);
        RadioButton minusGstRadio = findViewById(R.id.radioMinusGst);
        rateSeekBar = findViewById(R.id.seekBarGSTRate);

        rateText = findViewById(R.id.txtGSTRateShow);
        netAmountText = findViewById(R.id.txtNetAmount);
        igstText = findViewById(R.id.txtIGST);
        cgstText = findViewById(R.id.txtCGST);
        sgstText = findViewById(R.id.txtSGST);
        totalText = findViewById(R.id.txtTotAmount2);

        // The seek bar runs from 0 to 28, so gstRate always falls in 0–28 when it comes from the
        // bar.
        rateSeekBar.setMax(28);
        rateSeekBar.animate();
        rateSeekBar.setProgress(gstRate);
        rateText.setText(gstRate+"%");

        igstRadio.setChecked(igstSelected);
        addGstRadio.setChecked(addGst);

        // IGST is checked at start, so only the IGST row is visible at first.
        cgstLayout.setVisibility(View.GONE);
        sgstLayout.setVisibility(View.GONE);

        updateAmounts();

        initialAmountInput.addTextChangedListener(new GstTextWatcher(GstCalculatorActivity.this));

        rateSeekBar.setOnSeekBarChangeListener(new GstSeekBarListener(GstCalculatorActivity.this));

        igstRadio.setOnCheckedChangeListener(new GstViewSwitchListener(GstCalculatorActivity.this));

        addGstRadio.setOnCheckedChangeListener(new GstFlagCheckListener(GstCalculatorActivity.this));

    }

    /**
     * Recomputes every displayed figure from baseAmount, addGst and gstRate, and formats each one
     * as "₹ x /-". The net, tax and total values come from GstRateLookup.calculateNetAmount and
     * the inline formula below.
     */
    public final void updateAmounts() {
        String rs = "₹ ";
        String net = rs + BillHelper.roundTwoDecimals(GstRateLookup.calculateNetAmount(baseAmount,addGst,gstRate)) + " /-";
        netAmountText.setText(net);

        // CGST and SGST each take half of the rate
        String perNet = "₹ " + BillHelper.roundTwoDecimals(GstRateLookup.calculateNetAmount(baseAmount,addGst,gstRate)*gstRate/200) + " /-";
        cgstText.setText(perNet);
        sgstText.setText(perNet);

        // IGST is the full rate applied to the net amount, so it equals CGST plus SGST.
        perNet = "₹ "+BillHelper.roundTwoDecimals(GstRateLookup.calculateNetAmount(baseAmount,addGst,gstRate)*gstRate/100) + " /-";
        igstText.setText(perNet);

        // For the defaults, 1000 + 1000*18/100 gives 1180. When GST is not being added, the total
        // is just the entered amount. baseAmount is a Float, so the division is done in floating
        // point.
        float dbTotal = addGst? baseAmount + (baseAmount*gstRate/100) : baseAmount;

        net = rs + BillHelper.roundTwoDecimals(dbTotal) + " /-";
        totalText.setText(net);
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
