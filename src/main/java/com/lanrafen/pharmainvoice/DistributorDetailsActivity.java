/*
 * Edits the business details stored through BillSettings and the SP_BILLS preferences. onCreate
 * finds every input, loads the banner ad, prepares an empty currency adapter and starts a
 * DistributorDataLoader on a background thread with a main-looper Handler; it also gives the save
 * text a click listener. onResume runs after onCreate and again whenever the screen returns. It
 * fills every field from stored values, checks one of three GST radio buttons and attaches their
 * change listeners. Up navigation and the home item both call onBackPressed.
 */
package com.lanrafen.pharmainvoice;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.google.android.gms.ads.AdView;

import app.invoice.BillSettings;
import app.listeners.DistributorSignatureClickListener;
import app.listeners.DistributorCheckedListener;
import app.listeners.DistributorDataLoader;
import app.listeners.DistributorFirstModeListener;
import app.listeners.DistributorSecondModeListener;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import helpers.ActivityHelper;
import helpers.AdHelper;
import helpers.PrefsHelper;

public class DistributorDetailsActivity extends BaseActivity {
    public static final int DEFAULT_ACTION = 0;
    public AutoCompleteTextView countryInput;
    public ArrayAdapter<String> currencyAdapter;
    public Spinner currencySpinner;
    /**
     * The view fields start as null and are assigned only in onCreate. Android always runs
     * onCreate before onResume, so onResume can use them without checks.
     */
    public EditText addressLine1Input = null;
    public EditText addressLine2Input = null;
    public EditText businessNameInput = null;
    public EditText businessTypeInput = null;
    public RadioButton gstRadio = null;
    public RadioButton nonGstRadio = null;
    public RadioButton gstBothRadio = null;
    public EditText formDetailsInput = null;
    public EditText jurisdictionInput = null;
    public EditText gstInput = null;
    public EditText dlNumberInput = null;
    public EditText emailInput = null;
    public EditText websiteInput = null;
    public EditText phoneInput = null;
    public TextView saveDataView = null;

    // Upper-cases the text and spaces out its characters
    public final String toTitleCase(String str) {
        // Example: "ab c" gives " A B    C ". Each non-space character is followed by one space,
        // each space becomes three spaces, and one leading space is prepended. An empty string
        // returns empty, and a null argument throws NullPointerException on equals.
        if (!str.equals("")) {
            char[] charArray = str.toCharArray();
            StringBuilder sb = new StringBuilder();
            for (char c : charArray) {
                if (c != ' ') {
                    sb.append(Character.toUpperCase(c));
                    sb.append(" ");
                } else {
                    sb.append(Character.toUpperCase(c));
                    sb.append("  ");
                }
            }
            return " " + sb.toString();
        }
        return "";
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Fields are refilled on every resume, so values changed elsewhere show up when the screen
        // returns. Country and business type are read straight from SP_BILLS; the type falls back
        // to PHARMACEUTICAL DISTRIBUTORS when unset.
        this.businessNameInput.setText(BillSettings.getFixedEntreprize(this));
        AutoCompleteTextView autoCompleteTextView = this.countryInput;
        autoCompleteTextView.setText(PrefsHelper.getPrefs(this, "SP_BILLS").getString("bill_datafixedCountry", ""));
        this.businessTypeInput.setText(PrefsHelper.getPrefs(this, "SP_BILLS").getString("bill_datafixedEntreprizeType", "PHARMACEUTICAL DISTRIBUTORS"));
        // The stored currency is an int passed to setSelection, so it is kept as a spinner
        // position, not as a currency name.
        this.currencySpinner.setSelection(BillSettings.getFixedCurrency(this));
        this.addressLine1Input.setText(BillSettings.getFixedAddress1(this));
        this.addressLine2Input.setText(BillSettings.getFixedAddress2(this));
        this.formDetailsInput.setText(BillSettings.getFixedFormDetail(this));
        this.gstInput.setText(BillSettings.getFixedGst(this));
        this.dlNumberInput.setText(BillSettings.getFixedDlNo(this));
        this.websiteInput.setText(BillSettings.getFixedWebsite(this));
        this.phoneInput.setText(BillSettings.getFixedPhone(this));
        this.emailInput.setText(BillSettings.getFixedEmail(this));
        this.jurisdictionInput.setText(BillSettings.getFixedJurisCity(this));
        // Index 0 checks gstBothRadio, 1 checks nonGstRadio and 2 checks gstRadio; any other value
        // leaves all three unchecked. The change listeners are attached after these setChecked
        // calls, so on the first resume the programmatic checks reach none of them. Each later
        // resume replaces the listeners with new instances.
        int gstUserIndex = BillSettings.getGstUserIndex(this);
        this.gstBothRadio.setChecked(gstUserIndex == 0);
        this.nonGstRadio.setChecked(gstUserIndex == 1);
        this.gstRadio.setChecked(gstUserIndex == 2);
        this.gstBothRadio.setOnCheckedChangeListener(new DistributorFirstModeListener(this));
        this.nonGstRadio.setOnCheckedChangeListener(new DistributorSecondModeListener(this));
        this.gstRadio.setOnCheckedChangeListener(new DistributorCheckedListener(this));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_distributor_details);
        ActionBar actionBar = getSupportActionBar();
        ActivityHelper.setupActionBar(this, actionBar, "My Business details", true, true);
        AdHelper.loadBanner((AdView) findViewById(R.id.avDistrDetails));
        this.addressLine1Input = (EditText) findViewById(R.id.etAddrFirstToLine);
        this.saveDataView = (TextView) findViewById(R.id.txtSaveDistributorData);
        this.addressLine2Input = (EditText) findViewById(R.id.etSAddrecondToLine);
        this.businessNameInput = (EditText) findViewById(R.id.etfixedEntre);
        this.businessTypeInput = (EditText) findViewById(R.id.etfixedEntreType);
        this.gstRadio = (RadioButton) findViewById(R.id.radioGST);
        this.nonGstRadio = (RadioButton) findViewById(R.id.radioNonGST);
        this.gstBothRadio = (RadioButton) findViewById(R.id.radioGSTBoth);
        this.formDetailsInput = (EditText) findViewById(R.id.etfixedFormDetails);
        this.jurisdictionInput = (EditText) findViewById(R.id.etfixedJurisdiction);
        this.countryInput = (AutoCompleteTextView) findViewById(R.id.etfixedCountry);
        this.gstInput = (EditText) findViewById(R.id.etfixedGST);
        this.emailInput = (EditText) findViewById(R.id.etfixedEmail);
        this.websiteInput = (EditText) findViewById(R.id.etfixedWebAdress);
        this.phoneInput = (EditText) findViewById(R.id.etfixedPhone);
        this.dlNumberInput = (EditText) findViewById(R.id.etfixedDLNo);
        this.currencySpinner = (Spinner) findViewById(R.id.spinCurrency);
        // The adapter uses the platform's simple spinner item and dropdown layouts and is emptied
        // before the background loader starts.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, android.R.id.text1);
        this.currencyAdapter = arrayAdapter;
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.currencyAdapter.clear();
        // Currencies are loaded off the main thread
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        // shutdown() lets the queued loader finish and stops the executor from taking more tasks.
        // The main-looper Handler gives the loader a way to reach the UI thread.
        executorService.execute(new DistributorDataLoader(this, new Handler(Looper.getMainLooper())));
        executorService.shutdown();
        this.saveDataView.setOnClickListener(new DistributorSignatureClickListener(this, 0));
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the home item is handled: it behaves like back and reports the event as consumed.
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        onBackPressed();
        return true;
    }
}
