/*
 * Form to create or edit the header of a purchase invoice: its number, date, seller and number of
 * products. onCreate binds views, fills the product-count spinner and attaches listeners that
 * receive this activity. It also decides from PURCH_INV_SELECTED whether an existing invoice is
 * being edited or a new id is allocated. onResume then reads every shown value for purchInvId
 * through PurchaseInvoiceHelper and BillRepository, so the form is refreshed whenever the user
 * returns from another screen; purchInvId and sellerId must therefore be set before the first
 * onResume.
 */
package com.lanrafen.pharmainvoice.purchaseinvs;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.lanrafen.pharmainvoice.BaseActivity;
import com.lanrafen.pharmainvoice.R;

import app.listeners.AboutPurchaseClickListener;
import app.listeners.AboutBuyerClickListener;
import app.listeners.ButtonClickDispatcher;
import app.daldatix.view.ClearVisibilityWatcher;

import purchase.PurchaseInvoiceHelper;

import data.BillRepository;

import java.util.Objects;

import helpers.ActivityHelper;

public class EnterPurchInvDataActivity extends BaseActivity {
    
    public Spinner noProdsSpinner;
    /**
     * Either the invoice passed in for editing or the next id for a new one.
     */
    public int purchInvId,
    /**
     * Seller ID of this invoice
     */
    sellerId;
    /**
     * True if editing a purch. inv details,
     * false if creating a new purch. inv
     */
    public boolean isEditing;
    public ArrayAdapter<String> noProdsAdapter;
    public static final int
	    DEFAULT_VALUE = 0;

    /**
     * Invoice date parts.
     * Defaults to 5, 5, 20
     */
    public int numProducts = 5,
    totalQty = 5,
        invDateYear = 20;
    public EditText invNoEdit;
    public TextView invDateText,
    sellerText,
    firstLineText,
    saveDataView;

    public boolean flagLoaded = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_enter_purch_inv_data);

        AdView daldaTixHeaderView = this.findViewById(R.id.avEditInv);

        this.firstLineText = this.findViewById(R.id.txtFirstToLine);
        this.sellerText = this.findViewById(R.id.txtEditSeller);
        this.invNoEdit = this.findViewById(R.id.etInvNo);
        this.invDateText = this.findViewById(R.id.etInvDD);

        this.noProdsSpinner = this.findViewById(R.id.spinNoProds);
        this.noProdsAdapter = new ArrayAdapter<>(
                this,
                android.R.layout.simple_spinner_item,
                android.R.id.text1
        );
        this.noProdsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.noProdsSpinner.setAdapter(this.noProdsAdapter);
        this.noProdsAdapter.clear();
        // Position p holds the label for p + 1 products, from "1 products" at position 0 to "25
        // products" at position 24.
        for (int i = 1; i<=25; i++)
            this.noProdsAdapter.add(i + " products");
        this.noProdsAdapter.notifyDataSetChanged();
        this.noProdsSpinner.setSelection(0);

        this.saveDataView = this.findViewById(R.id.txtSaveData);

        // Each listener is built with this activity; the number argument is passed to the listener
        // along with it.
        this.invNoEdit.addTextChangedListener(new ClearVisibilityWatcher(this));
        this.invDateText.setOnClickListener(new ButtonClickDispatcher(this, 3));
        this.sellerText.setOnClickListener(new AboutBuyerClickListener(this, 3));
        this.saveDataView.setOnClickListener(new AboutPurchaseClickListener(this, 3));

        this.purchInvId = this.getIntent().getIntExtra(
                "PURCH_INV_SELECTED", -1);
        // -1, the default, means no invoice was passed in, so a new one is started.
        if (this.purchInvId == -1)
        {
            // The new id is one past the value getLastInvoiceId returns; for example, 41 gives 42.
            this.purchInvId = PurchaseInvoiceHelper.getLastInvoiceId(this);
            this.purchInvId++;
            // A new invoice takes its seller from SELLER_SELECTED, defaulting to seller 1; an
            // edited one reads the seller stored for it.
            this.sellerId = this.getIntent().getIntExtra("SELLER_SELECTED", 1);
            this.isEditing = false;
        }
        else
        {
            this.sellerId = PurchaseInvoiceHelper.getSellerId(this, this.purchInvId);
            isEditing = true;
        }

    }

    @Override
    public final void onResume() {
        super.onResume();

        ActivityHelper.setupActionBar(this,
                Objects.requireNonNull(this.getSupportActionBar()),
                this.isEditing ? "Edit invoice" : "New Purchase invoice",
                true,
                false);

        // Fetch the invoice date parts.
        this.numProducts = PurchaseInvoiceHelper.getInvoiceDatePart(
                this,
                this.purchInvId,
                0);
        // Date parts 0, 1 and 2 land in numProducts, totalQty and invDateYear, and all three are
        // combined into the date text below.
        this.totalQty = PurchaseInvoiceHelper.getInvoiceDatePart(
                this,
                this.purchInvId,
                1
        );

        this.invDateYear = PurchaseInvoiceHelper.getInvoiceDatePart(
                this,
                this.purchInvId,
                2
        );

        // The stored invoice number overwrites whatever invNoEdit held each time the screen
        // resumes.
        String purchInvNo = PurchaseInvoiceHelper.getInvoiceNumber(
                this,
                this.purchInvId
        );
        this.invNoEdit.setText(purchInvNo);

        // Part 2 is appended after a literal "20", so parts 5, 5 and 24 display as "5 / 5 / 2024".
        this.invDateText.setText(new StringBuilder()
                .append(this.numProducts)
                .append(" / ")
                .append(this.totalQty)
                .append(" / ")
                .append("20")
                .append(this.invDateYear)
                .toString());

        // The seller line is the name and second address line joined by a comma, such as "Name,
        // Town".
        String text = BillRepository.getSellerName(
                    this,
                    this.sellerId
                    ) + ", "
                    + BillRepository.getSellerAddress2(
                    this,
                    this.sellerId
            );
        this.firstLineText.setText(text);

        // The returned count is used directly as a spinner position, where position p is labelled
        // p + 1 products.
        this.noProdsSpinner.setSelection(PurchaseInvoiceHelper.getProductCount(this, purchInvId));

    }

    @Override
    public final boolean onSupportNavigateUp() {
        this.onBackPressed();
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Home goes back; every other item falls through to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                this.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
