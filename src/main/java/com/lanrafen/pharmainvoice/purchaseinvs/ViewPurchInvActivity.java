/*
 * Displays one purchase invoice chosen by the PURCH_INV_SELECTED extra. onCreate binds the header
 * and product views, loads a banner ad and, on every twelfth visit, requests an interstitial. Each
 * onResume sets the title to the invoice number, loads the header on a background thread and
 * rebuilds the product rows from scratch. Rows with a stored description fetch their details in
 * the background, while an empty row offers to add a product. Back and up show a loaded
 * interstitial or advance the visit count.
 */
package com.lanrafen.pharmainvoice.purchaseinvs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.google.android.gms.ads.AdView;
import com.lanrafen.pharmainvoice.BaseActivity;
import com.lanrafen.pharmainvoice.R;

import app.billing.BillHelper;
import app.invoice.storage.InvoiceStorage;
import app.invoice.ui.SellerOptionClickListener;
import app.listeners.BaseNavigationClickListener;
import app.product.ui.ProductRegistry;
import app.daldatix.view.DetailsLoader;
import app.daldatix.view.InvoiceHeaderLoader;
import app.daldatix.view.ProdDetailsClickListener;
import app.daldatix.view.ViewPurchInvAdCallbackOwner;

import helpers.AdHelper;
import helpers.ActivityHelper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import purchase.PurchaseInvoiceHelper;

import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ViewPurchInvActivity extends BaseActivity {

    public static final int DEFAULT_FLAG = 0;

    /**
     * Invoice being shown; every storage and helper call on this screen is keyed by it.
     */
    public int invoiceId;
    /**
     * Holds what PurchaseInvoiceHelper.getSellerId returns for invoiceId.
     */
    public int invoiceIndex;
    public TextView productCountText;
    public TextView dateText;
    public TextView grandTotalText;
    public TextView toPartyText;
    public TextView editButton;
    public LinearLayout productContainer;
    /**
     * Shown on back when not null; no code in this class assigns it.
     */
    public InterstitialAd adManager;
    public int sessionCounter = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_purch_inv);

        Intent intent = getIntent();
        // Falls back to invoice 1 when the extra is missing.
        invoiceId = intent.getIntExtra("PURCH_INV_SELECTED", 1);
        invoiceIndex = PurchaseInvoiceHelper.getSellerId(this, invoiceId);
        Integer.parseInt(BillHelper.getDatePart(0));
        Integer.parseInt(BillHelper.getDatePart(1));
        Integer.parseInt(BillHelper.getDatePart(2));

        AdView adView = findViewById(R.id.avViewPurchinv);
        AdHelper.loadBanner(adView);

        productContainer = findViewById(R.id.prodContainer);
        dateText = findViewById(R.id.viewPurchinvDate);
        productCountText = findViewById(R.id.viewPurchinvProdNumbs);
        grandTotalText = findViewById(R.id.viewPurchinvGrTot);
        toPartyText = findViewById(R.id.viewPurchinvTo);
        editButton = findViewById(R.id.txtEditProdMain);

        // Load an interstitial ad at intervals of the visit counter
        sessionCounter = BillHelper.getAppCount(this, "Prach_ViewPurchInvActivity");
        // Every twelfth visit is an ad turn: a count of 23 gives 23 % 12 = 11 and requests an ad,
        // while 24 gives 0 and does not.
        if (sessionCounter % 12 == 11) {
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(this, "", adRequest, new ViewPurchInvAdCallbackOwner(this));
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        ActionBar actionBar = getSupportActionBar();
        // Throws NullPointerException at once when the activity has no action bar, before
        // setupActionBar is reached.
        Objects.requireNonNull(actionBar);
        // The title is rebuilt on every resume, so an invoice number changed on another screen
        // shows on return.
        ActivityHelper.setupActionBar(this ,actionBar,
                "Inv no: " + PurchaseInvoiceHelper.getInvoiceNumber(this, invoiceId), true, false);

        // The header loader runs on its own single-thread executor; shutdown after submitting lets
        // it finish and then ends the thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(new InvoiceHeaderLoader(this, handler));
        executor.shutdown();

        editButton.setOnClickListener(new BaseNavigationClickListener(this, 2));

        // The whole product list is rebuilt on each resume, so old rows are removed first to avoid
        // duplicates.
        productContainer.removeAllViews();

        // One row more than the product count, left empty for adding a product
        for (int i = 1; i <= PurchaseInvoiceHelper.getProductCount(this, invoiceId) + 1; i++) {
            // Inflated with no parent; the finished row is appended to productContainer at the end
            // of the pass.
            View productView = getLayoutInflater().inflate(R.layout.purchinv_prod_view_layout, null, false);

            LinearLayout layoutNew = productView.findViewById(R.id.layProdNewSelect);
            LinearLayout layoutPreview = productView.findViewById(R.id.layProdPreviewCont);

            TextView txtPreviewTitle = productView.findViewById(R.id.txtProdTitl);
            TextView txtPacking = productView.findViewById(R.id.viewdPacking);
            TextView txtManufacturer = productView.findViewById(R.id.viewdMfd);
            TextView txtHsn = productView.findViewById(R.id.viewdHsn);
            TextView txtBatchNo = productView.findViewById(R.id.viewdBtno);
            TextView txtMrp = productView.findViewById(R.id.viewedMRP);
            TextView txtExpiry = productView.findViewById(R.id.viewdExp);
            TextView txtQuantity = productView.findViewById(R.id.viewdQty);
            TextView txtPurchRate = productView.findViewById(R.id.viewdRt);
            TextView txtTotalAmo = productView.findViewById(R.id.viewdAmt);

            // The loop index is the product slot within the invoice; an empty description marks an
            // unused slot.
            String existingProdName = InvoiceStorage.getProdDesc(this, invoiceId, i);
            // Looked up for every slot, filled or empty, because the edit link below takes it
            // either way.
            int prodId = ProductRegistry.findProductIdByName(this,existingProdName);

            // A filled slot shows its preview panel, and the row's TextViews are handed to the
            // loader so it writes into this row.
            if(!existingProdName.equals("")) {
                layoutPreview.setVisibility(View.VISIBLE);
                // One executor per filled row, so each row's details load independently of the
                // others.
                ExecutorService invPreviewExecutor = Executors.newSingleThreadExecutor();
                Handler invPreviewHandler = new Handler(Looper.getMainLooper());
                invPreviewExecutor.execute(new DetailsLoader(this, i, invPreviewHandler,
                        txtPreviewTitle, existingProdName, txtPacking, txtManufacturer,txtHsn,txtBatchNo,txtMrp,txtExpiry,txtQuantity,txtPurchRate,txtTotalAmo));
                invPreviewExecutor.shutdown();
            } else  {
                // An empty slot shows the new-product panel, whose listener receives this slot
                // index.
                layoutNew.setVisibility(View.VISIBLE);
                layoutNew.setOnClickListener(new SellerOptionClickListener(this, i, 1));
            }

            TextView txtEdit = productView.findViewById(R.id.txtEditProd);
            // Each row's edit link carries its slot index and the product id found for its
            // description.
            txtEdit.setOnClickListener(new ProdDetailsClickListener(this, i, prodId));
            productContainer.addView(productView);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow runs the same back handling, so the ad and visit count behave alike; true
        // marks it handled.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // The activity is finished first; any loaded ad is then shown over it.
        super.onBackPressed();

        if (adManager != null) {
            adManager.show(this);
        } else {
            // The count advances only when no ad was loaded and this visit was not an ad turn,
            // that is, when the count % 12 is not 11.
            if (sessionCounter % 12 != 11)
                BillHelper.incrementAppCount(this, "Prach_ViewPurchInvActivity");
        }
    }

}
