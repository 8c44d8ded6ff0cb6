/*
 * Shows the product catalogue as a grid so the user can pick a product for a bill, a purchase
 * invoice or stock, as chosen by the PURPOSE extra. The same extra decides what the new-product
 * button does, or hides it. Each registry entry becomes a ProductItem carrying its parsed product
 * id plus the bill id, purchase invoice id and product number from the intent. The adapter
 * receives the purpose too, so a tap can act in the right context.
 */
package com.lanrafen.pharmainvoice.products;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrafen.pharmainvoice.BaseActivity;
import com.lanrafen.pharmainvoice.R;

import app.listeners.BaseActionClickListener;
import app.listeners.ButtonClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.product.ui.ProductItem;
import app.product.ui.ProductListAdapter;
import app.product.ui.ProductRegistry;

import helpers.ActivityHelper;

public class ChooseProductActivity extends BaseActivity {

    /**
     * Each id falls back to -1 when its extra is missing; the bill id is read from the extra named
     * bilId.
     */
    public int billId,
            /**
             * Purchase invoice ID
             */
            purchInvId,
            productNo;
    /**
     * Purpose of choose product activity
     */
    public String purpose = null;

    public boolean isTablet = false;

    public TextView newProductButton;
    public RecyclerView productsList;
    public static final int DEFAULT_SELECTION = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_choose_product);
        this.purpose = this.getIntent().getStringExtra(
                "PURPOSE"
        );
        billId = this.getIntent().getIntExtra(
                "bilId",
                -1
        );
        purchInvId = this.getIntent().getIntExtra(
                "PURCH_INV_ID",
                -1
        );
        productNo = this.getIntent().getIntExtra(
                "prodNo",
                -1
        );

        this.isTablet = this.getResources().getBoolean(R.bool.is_tablet);

        this.productsList = this.findViewById(R.id.choose_product_recycler);
        this.newProductButton = this.findViewById(R.id.fab_new_product);
        // PURPOSE must be present, because switching on a null String throws NullPointerException.
        // A purpose matching no case leaves the button visible with no listener set here.
        switch (this.purpose) {
            case "IS_FOR_BILLPROD":
                this.newProductButton.setOnClickListener(
                        new BaseActionClickListener(this, 4)
                );
                break;

            case "IS_FOR_PURCHINV_PROD":
                this.newProductButton.setOnClickListener(
                        new ButtonClickListener(this, 5)
                );
                break;
            case "IS_FOR_STOCK":
                // Hide newProductButton
                this.newProductButton.setVisibility(
                        View.GONE
                );
        }

        this.productsList.setHasFixedSize(true);
        // The column count comes from an integer resource, with a separate value used when the
        // is_tablet resource is true.
        int productsPerRow;
        if (isTablet)
            productsPerRow = this.getResources()
                    .getInteger(
                            R.integer.products_per_row_tab);
        else productsPerRow = this.getResources()
                .getInteger(
                        R.integer.products_per_row);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(
                this,
                productsPerRow
        );
        this.productsList.setLayoutManager(gridLayoutManager);

        ArrayList<ProductItem> prods
                = new ArrayList<>();
        List<String> items = ProductRegistry.getProductListWithIds(this);

        int prodId;
        for (int i = 0; i<items.size(); i++)
        {
            // The separator is a regex in which each dot matches any character. "Aspirin.//.12"
            // splits into "Aspirin" and "12", giving id 12. An entry without the separator throws
            // ArrayIndexOutOfBoundsException, and a non-numeric second part throws
            // NumberFormatException.
            prodId = Integer.parseInt(items.get(i).split(".//.")[1]);
            prods.add(
                    new ProductItem(prodId,
                            billId, purchInvId, productNo)
            );
        }

        // The adapter gets the purpose so that what a tap does depends on why the list was opened.
        ProductListAdapter productListAdapter =
                new ProductListAdapter(
                        prods,
                        this,
                        this.purpose
                );

        this.productsList.setAdapter(productListAdapter);

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, so no menu item is passed on to the superclass.
        if (item.getItemId() == android.R.id.home)
            this.onBackPressed();

        return true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Set in onResume, so the title is reapplied each time the screen returns.
        ActivityHelper.setupActionBar(this,
                Objects.requireNonNull(this.getSupportActionBar()),
                "Choose a Product",
                true,
                false);
    }

}
