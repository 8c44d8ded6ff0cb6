/*
 * Lets the user pick a seller from a grid. onCreate reads the "PURPOSE" extra and looks up the
 * views that onResume later uses. Each onResume sets the title and fills the grid through
 * loadSellers. If that throws, the grid is refilled with ids counted down from the stored seller
 * count. The new-seller button is then wired on either path. The purpose string is passed into
 * whichever adapter is built.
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

import app.listeners.SellerChoiceClickListener;
import app.invoice.ui.SellerItem;
import app.invoice.ui.SellerListAdapter;
import app.invoice.ui.SellerDataUtil;
import data.BillRepository;
import helpers.ActivityHelper;

import java.util.ArrayList;
import java.util.Objects;

public class ChooseSellerActivity extends BaseActivity {
    public static final int NONE = 0;
    public RecyclerView sellerRecycler;
    public ImageView noSellerImage;
    public TextView newSellerButton;
    /**
     * Null when the launching intent carries no "PURPOSE" extra.
     */
    public String purpose;

    @Override
    public final void onResume() {
        super.onResume();
        ActivityHelper.setupActionBar(this, Objects.requireNonNull(getSupportActionBar()), "Choose a Seller", true, false);
        try {
            // The grid is rebuilt on every resume, so a seller created from the new-seller button
            // is listed on return.
            loadSellers();
        } catch (Exception e) {
            e.printStackTrace();
            // Fall back to listing sellers by their ids, newest first
            sellerRecycler.setHasFixedSize(true);
            int currentOrientation = getResources().getInteger(R.integer.monthbills_per_row);
            GridLayoutManager mLayoutManager = new GridLayoutManager(this, currentOrientation);
            sellerRecycler.setLayoutManager(mLayoutManager);
            int count = BillRepository.getSellerCount(this);
            if (count > 0) {
                noSellerImage.setVisibility(View.GONE);
            } else {
                noSellerImage.setVisibility(View.VISIBLE);
            }
            ArrayList<SellerItem> arrayList = new ArrayList<>();
            // For a count of 4 the fallback list holds 4, 3, 2, 1. For 0 it is empty and the
            // no-seller image stays visible.
            while (count >= 1) {
                arrayList.add(new SellerItem(count));
                count--;
            }
            SellerListAdapter sellerListAdapter = new SellerListAdapter(arrayList, this, purpose);
            sellerRecycler.setAdapter(sellerListAdapter);
        }
        newSellerButton.setOnClickListener(new SellerChoiceClickListener(this, 1));
    }

    /**
     * The grid's column count comes from a resource. The no-seller image follows the seller count,
     * but the items come from the sorted seller-id list, one item per id, in the order returned.
     */
    public final void loadSellers() {
        sellerRecycler.setHasFixedSize(true);
        int currentOrientation = getResources().getInteger(R.integer.monthbills_per_row);
        GridLayoutManager mLayoutManager = new GridLayoutManager(ChooseSellerActivity.this, currentOrientation);
        sellerRecycler.setLayoutManager(mLayoutManager);
        int count = BillRepository.getSellerCount(this);
        if (count > 0) {
            noSellerImage.setVisibility(View.GONE);
        } else {
            noSellerImage.setVisibility(View.VISIBLE);
        }
        ArrayList<SellerItem> arrayList = new ArrayList<>();
        java.util.List<Integer> billIds = SellerDataUtil.getSellerIdsSorted(ChooseSellerActivity.this);
        for (int id : billIds) {
            arrayList.add(new SellerItem(id));
        }
        SellerListAdapter sellerListAdapter = new SellerListAdapter(arrayList, ChooseSellerActivity.this, purpose);
        sellerRecycler.setAdapter(sellerListAdapter);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_seller);
        Intent i = getIntent();
        // This extra key differs from the one the buyer picker reads, so callers must use
        // "PURPOSE" here.
        purpose = i.getStringExtra("PURPOSE");
        sellerRecycler = findViewById(R.id.choose_seller_recycler);
        noSellerImage = findViewById(R.id.imgNoSellerData);
        newSellerButton = findViewById(R.id.txt_new_seller);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item changes the action. Every other item still returns true, so it is
        // consumed here instead of being passed to the superclass.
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
