/*
 * Lists products in a grid and offers a dialog for adding a new one. loadProducts hands a
 * ProductsLoadTask and a main-looper Handler to a one-shot background executor. It runs from both
 * onCreate and onResume, so the first launch loads twice. configureGrid builds the grid from the
 * products field, sizes the columns by the tablet flag and toggles the empty-state image, and each
 * bound row starts its own background ProductInfoLoader. The dialog opens from onCreate when the
 * "PURPOSE" extra equals "PURP_CREATE_PRODUCT".
 */
package com.lanrafen.pharmainvoice;

import android.view.LayoutInflater;
import androidx.appcompat.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.BillHelper;
import app.listeners.BusinessActionClickListener;
import app.listeners.ProductInfoLoader;
import app.listeners.ProductsAddDialogListener;
import app.listeners.ProductsLoadTask;
import app.product.ui.ProductRegistry;

import app.util.ViewAnimations;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import helpers.ActivityHelper;

public class ProductsActivity extends BaseActivity {
    public ArrayList products;
    public TextView newProductText;
    public boolean isTablet = false;
    public ImageView emptyImage;
    public RecyclerView productsRecycler;
    public boolean newProductShown = false;
    public int productCount;
    public static final int NONE = 0;


    /**
     * products must be non-null before this runs. An empty list shows emptyImage and still
     * installs an empty adapter.
     */
    public final void configureGrid() {
        productsRecycler.setHasFixedSize(true);
        emptyImage.setVisibility(products.isEmpty() ? View.VISIBLE : View.GONE);
        int productsPerRow;
        // Columns per row come from integer resources, chosen by the is_tablet flag read in
        // onCreate.
        if (isTablet) {
            productsPerRow = getResources().getInteger(R.integer.products_per_row_tab);
        }else{
            productsPerRow = getResources().getInteger(R.integer.products_per_row);
        }
        GridLayoutManager layoutManager = new GridLayoutManager(this, productsPerRow);
        productsRecycler.setLayoutManager(layoutManager);
        // Each call creates a new adapter, replacing the old one and its items.
        ProductsAdapter productsAdapter = new ProductsAdapter(products, this);
        productsRecycler.setAdapter(productsAdapter);
    }

    public static final class ProductsAdapter extends RecyclerView.Adapter<ProductsAdapter.ProductViewHolder> {
        public final List<String> items;
        public final Context context;

        //**Overriden Methods**//
        @Override
        public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.products_list_layout, parent, false);
            return new ProductViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ProductViewHolder holder, final int position) {
            String itemString = items.get(position);
            // String.split takes a regular expression, so each dot in the separator matches any
            // single character. The piece after the first match is parsed with parseIntSafe as the
            // product id, and an item with no match throws ArrayIndexOutOfBoundsException.
            int productId = BillHelper.parseIntSafe(itemString.split(".//.")[1]);

            // Each bind gets a fresh single-thread executor. Calling shutdown() after execute lets
            // the queued loader finish and then ends the thread.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            Handler handler = new Handler(Looper.getMainLooper());
            executor.execute(new ProductInfoLoader(this,productId,handler,holder));
            executor.shutdown();

        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        //**Constructor**//
        public ProductsAdapter(List<String> items, Context context) {
            this.items = items;
            this.context=context;
        }

        //**Inner Classes**//
        public static final class ProductViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView,stockTotalView;
            public ImageView imageView;
            public LinearLayout layoutView;

            //**Constructor**//
            public ProductViewHolder(View view) {
                super(view);
                titleView= view.findViewById(R.id.txtProductName);
                stockTotalView = view.findViewById(R.id.txtStockTotal);
                imageView= view.findViewById(R.id.prodDp);
                layoutView=view.findViewById(R.id.layProductListItem);
            }
        }
    }

    public final void loadProducts(){
        // Same one-shot pattern: the task runs on a new thread, and shutdown only stops the
        // executor from taking more work.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(new ProductsLoadTask(this,handler));
        executor.shutdown();
    }

    public final void showNewProductDialog() {
        Dialog dialog = new Dialog(this);

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams wmlp = dialogWindow.getAttributes();
        // The window animation is set through the live window attributes before the dialog is
        // shown.
        wmlp.windowAnimations = R.style.DialogAnimation_up_down;
        dialog.setTitle("");
        dialog.setContentView(R.layout.diag_product_new_enter);

        final AutoCompleteTextView nameEView=dialog.findViewById(R.id.etNewProdName);
        final TextView nameWarningView = dialog.findViewById(R.id.txtSaveNewProd);
        // The returned list is cast to ArrayList, so any other List type throws ClassCastException
        // here.
        ArrayList<String> productNames = (ArrayList<String>) ProductRegistry.getProductNames(this);

        // With no names the field gets no dropdown adapter. The watcher is still attached with the
        // empty list, so any non-empty text shows the view.
        if(productNames.size()>0){
            final ArrayAdapter<String> nameAdapter= new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line , productNames);
            nameEView.setAdapter(nameAdapter);
        }
        nameEView.addTextChangedListener(new NewProductTextWatcher(productNames,nameWarningView));
        // txtSaveNewProd is both the view the watcher shows and hides and the click target handled
        // by ProductsAddDialogListener. Its click is therefore reachable only while the typed name
        // is non-empty and new.
        nameWarningView.setOnClickListener(new ProductsAddDialogListener(this,nameEView,dialog));
        Objects.requireNonNull(dialog.getWindow());
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    //*Overriden Methods**//
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_products);
        ActionBar actionBar = getSupportActionBar();
        ActivityHelper.setupActionBar(this,actionBar,"Products",true,false);
        productCount= ProductRegistry.getProductDataChangeCounter(this);
        isTablet = getResources().getBoolean(R.bool.is_tablet);
        newProductText = findViewById(R.id.txtNewProduct);
        emptyImage = findViewById(R.id.imgNoData);
        productsRecycler = findViewById(R.id.prodRecyclerContainer);
        String purpose = getIntent().getStringExtra("PURPOSE");
        if (purpose != null && purpose.equals("PURP_CREATE_PRODUCT")) {
            showNewProductDialog();
        }
        newProductText.setOnClickListener(new BusinessActionClickListener(this,1));
        loadProducts();
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        loadProducts();
        ViewAnimations.slideOrPopIn(newProductText,false,500,650);
    }
}
