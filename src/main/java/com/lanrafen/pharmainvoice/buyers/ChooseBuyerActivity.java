/*
 * Lets the user pick a customer from a grid. onCreate reads the purpose extra and looks up the
 * views, which onResume depends on. Each onResume sets the title and builds the list through
 * loadBuyers. If loadBuyers throws, the list is rebuilt from ids counted down from the stored
 * buyer count. The new-customer button is wired after either path. The purpose string is passed
 * into whichever adapter is built.
 */
package com.lanrafen.pharmainvoice.buyers;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrafen.pharmainvoice.BaseActivity;
import com.lanrafen.pharmainvoice.R;

import app.listeners.BillBuyerClickListener;
import app.invoice.ui.BuyerItem;
import app.invoice.ui.BuyerSimpleAdapter;
import app.invoice.ui.BuyerBillUtils;
import data.BillRepository;
import helpers.ActivityHelper;

import java.util.ArrayList;
import java.util.Objects;

public class ChooseBuyerActivity extends BaseActivity {
    public static final int NONE = 0;
    public RecyclerView buyerRecycler;
    public ImageView noDataImage;
    public TextView newBuyerButton;
    /**
     * Null until onCreate runs, and it stays null when the intent lacks the extra.
     */
    public String purpose = null;

    @Override
    public final void onResume() {
        super.onResume();
        ActivityHelper.setupActionBar(this, Objects.requireNonNull(getSupportActionBar()), "Choose a Customer", true, false);
        try {
            // The list is rebuilt on every resume, so a customer added from the new-customer
            // screen shows up on return.
            loadBuyers();
        } catch (Exception e) {
            e.printStackTrace();
            // Fall back to listing buyers by their ids, newest first
            buyerRecycler.setHasFixedSize(true);
            int currentOrientation = getResources().getInteger(R.integer.monthbills_per_row);
            GridLayoutManager mLayoutManager = new GridLayoutManager(this, currentOrientation);
            buyerRecycler.setLayoutManager(mLayoutManager);
            int count = BillRepository.getBuyerCount(this);
            if (count > 0) {
                noDataImage.setVisibility(View.GONE);
            } else {
                noDataImage.setVisibility(View.VISIBLE);
            }
            ArrayList<BuyerItem> arrayList = new ArrayList<>();
            // The count runs down to 1, so a count of 3 gives items 3, 2, 1. A count of 0 gives an
            // empty list and leaves the no-data image visible.
            while (count >= 1) {
                arrayList.add(new BuyerItem(count));
                count--;
            }
            BuyerSimpleAdapter buyerListAdapter = new BuyerSimpleAdapter(arrayList, this, purpose);
            buyerRecycler.setAdapter(buyerListAdapter);
        }
        newBuyerButton.setOnClickListener(new BillBuyerClickListener(this, 3));
    }

    /**
     * The column count comes from a resource. The no-data image follows the buyer count, while the
     * grid items come from the sorted id list in the order it returns.
     */
    public final void loadBuyers() {
        buyerRecycler.setHasFixedSize(true);
        int currentOrientation = getResources().getInteger(R.integer.monthbills_per_row);
        GridLayoutManager mLayoutManager = new GridLayoutManager(ChooseBuyerActivity.this, currentOrientation);
        buyerRecycler.setLayoutManager(mLayoutManager);
        int count = BillRepository.getBuyerCount(this);
        if (count > 0) {
            noDataImage.setVisibility(View.GONE);
        } else {
            noDataImage.setVisibility(View.VISIBLE);
        }
        ArrayList<BuyerItem> arrayList = new ArrayList<>();
        java.util.List<Integer> billIds = BuyerBillUtils.getSortedBillIdsAll(ChooseBuyerActivity.this);
        for (int id : billIds) {
            arrayList.add(new BuyerItem(id));
        }
        BuyerSimpleAdapter buyerListAdapter = new BuyerSimpleAdapter(arrayList, ChooseBuyerActivity.this, purpose);
        buyerRecycler.setAdapter(buyerListAdapter);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_buyer);
        Intent i = getIntent();
        // The value is stored as given and later handed to the adapter unchanged.
        purpose = i.getStringExtra("IS_FOR_BILL_OR_PAYMENT");
        buyerRecycler = findViewById(R.id.choose_buyer_recycler);
        noDataImage = findViewById(R.id.imgNoData);
        newBuyerButton = findViewById(R.id.txtNewBuyr);
    }
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Any item other than home leaves the action at NONE. The method still returns true, so
        // the event is consumed without reaching the superclass.
        int action = NONE;
        if (item.getItemId() == android.R.id.home) {
            action = 1;
        }
        switch (action) {
            case 1:
                onBackPressed();
                break;
        }
        return true;
    }
}
