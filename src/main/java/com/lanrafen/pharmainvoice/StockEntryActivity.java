/*
 * Opens one stock entry and lists purchase invoices to choose from. Without a
 * "STOCK_ENTRY_SELECTED" extra it starts a new entry, numbered one past StockEntryStore's last id,
 * for the product in "PROD_SELECTED". With that extra it loads the entry and its product from the
 * store. The form fields are filled from the store by entry id. The invoice list holds every id
 * from the last purchase invoice down to 1, and each row's click goes to
 * StockMigrateClickListener.
 */
package com.lanrafen.pharmainvoice;

import android.view.LayoutInflater;
import androidx.appcompat.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.billing.StockEntryStore;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.StockEntryStore;
import app.listeners.StockMigrateClickListener;
import app.product.ui.ProductRegistry;
import purchase.PurchaseInvoiceHelper;


import java.util.ArrayList;
import java.util.List;

import helpers.ActivityHelper;

import data.BillRepository;

public class StockEntryActivity extends BaseActivity {
    public TextView senderView, prodNameView, qtyView, freeQtyView, rateView, mrpView,notFoundView;
    public LinearLayout purchaseContainer;
    /**
     * Both stay -1 until onCreate resolves them from the intent or the store.
     */
    public int stockEntryId =-1;
    public int productId =-1;

    //***Inner Classes***//
    public static final class InvoiceAdapter extends RecyclerView.Adapter<InvoiceAdapter.InvoiceViewHolder> {
        public final List<Integer> items;
        public final Activity activity;
        public final int stockEntryId;

        //**Constructors**//
        public InvoiceAdapter(List<Integer> items, Activity activity, int stockEntryId) {
            this.items = items;
            this.activity = activity;
            this.stockEntryId = stockEntryId;
        }

        //**Overriden Methods**//
        @Override
        public InvoiceAdapter.InvoiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_text_layout, parent, false);
            return new InvoiceViewHolder(view);
        }

        @Override
        public void onBindViewHolder(InvoiceAdapter.InvoiceViewHolder holder, final int position) {
            Integer invoiceId = items.get(position);
            // The lookups and the click listener use the application context rather than the
            // activity.
            final Context context = activity.getApplicationContext();
            // The row reads "Invoice: " and the invoice number, then " - " and the seller name
            // found through the invoice's seller id.
            String invoiceText = "Invoice: "+ PurchaseInvoiceHelper.getInvoiceNumber(context, invoiceId)+
                    " - "+ BillRepository.getSellerName(context, PurchaseInvoiceHelper.getSellerId(context, invoiceId));
            holder.textView.setText(invoiceText);
            // The listener receives the adapter itself along with the invoice id.
            holder.textView.setOnClickListener(new StockMigrateClickListener(this,context,invoiceId));
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        //**Inner Classes**//
        public final static class InvoiceViewHolder extends RecyclerView.ViewHolder {
            public TextView textView;

            //**Constructor**//
            public InvoiceViewHolder(View view) {
                super(view);
                textView = view.findViewById(R.id.txtSimpleText);
            }
        }
    }


    //***Overriden Methods***//
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_entry);
        ActionBar actionBar = getSupportActionBar();
        ActivityHelper.setupActionBar(this, actionBar,"Stock Entry",true,false);

        int receivedStockEntry =getIntent().getIntExtra("STOCK_ENTRY_SELECTED",-1);
        // -1 marks a new entry. With a last stored id of 5 the new entry gets 6, and its product
        // comes from the intent, default 0.
        if (receivedStockEntry ==-1){
            stockEntryId = StockEntryStore.getLastEntryId(this) + 1;
            productId =getIntent().getIntExtra("PROD_SELECTED",0);
        }else{
            // Reads the same extra again, so this equals receivedStockEntry.
            stockEntryId = getIntent().getIntExtra("STOCK_ENTRY_SELECTED",-1);
            productId = StockEntryStore.getProductId(this, stockEntryId);
        }

        prodNameView=findViewById(R.id.etProdName);
        senderView = findViewById(R.id.etStockSender);
        qtyView = findViewById(R.id.etStockQty);
        freeQtyView  = findViewById(R.id.etQtyFreeReceived);
        mrpView = findViewById(R.id.etQtyMrp);
        rateView = findViewById(R.id.etQtyRate);
        purchaseContainer = findViewById(R.id.layPurchInvCont);
        notFoundView = findViewById(R.id.txtPurchInvNotFound);

        prodNameView.setText(ProductRegistry.getProductName(this, productId));
        String receivedQty=StockEntryStore.getQuantity(this, stockEntryId);
        qtyView.setText(receivedQty);
        senderView.setText(StockEntryStore.getSender(this, stockEntryId));
        freeQtyView.setText(StockEntryStore.getFreeQty(this, stockEntryId));
        mrpView.setText(StockEntryStore.getMrp(this, stockEntryId));
        rateView.setText(StockEntryStore.getRate(this, stockEntryId));

        int maxInvoiceId= PurchaseInvoiceHelper.getLastInvoiceId(this);
        // Only exactly 0 shows the not-found text. A negative value takes the other branch and
        // yields an empty list.
        if(maxInvoiceId==0) {
            notFoundView.setVisibility(View.VISIBLE);
        }else{
            // Inflated against the container to get layout params but not attached, then added
            // explicitly at the end of this branch.
            View childView = getLayoutInflater().inflate(R.layout.empty_recycler_view,purchaseContainer,false);
            RecyclerView itemsRecycler = childView.findViewById(R.id.emptyRV);
            List<Integer> itemList = new ArrayList<>();
            itemsRecycler.setHasFixedSize(true);
            itemsRecycler.setLayoutManager(new LinearLayoutManager(this));
            // Newest purchase invoices first
            while (maxInvoiceId>0){itemList.add(maxInvoiceId--);}
            // For a last invoice id of 3 the loop leaves itemList as [3, 2, 1] and maxInvoiceId at
            // 0. Every id in that range is listed without a check that it exists.
            InvoiceAdapter invoiceAdapter = new InvoiceAdapter(itemList,this,stockEntryId);
            itemsRecycler.setAdapter(invoiceAdapter);
            purchaseContainer.addView(childView);
        }
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
