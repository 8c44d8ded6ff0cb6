/*
 * Lists every buyer's ledger, newest buyer first. The list is rebuilt from BillRepository on each
 * resume, so buyers added on other screens appear when the user comes back.
 */
package com.lanrafen.pharmainvoice;

import androidx.appcompat.app.ActionBar;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import data.BillRepository;

import java.util.ArrayList;

import app.ledger.BuyerItem;
import app.ledger.BuyersLedgerAdapter;

import helpers.ActivityHelper;

public class LedgerActivity extends BaseActivity {


    /**
     * Buyer count read on each resume. Buyer ids are treated as the contiguous range from 1 to
     * this count.
     */
    public int buyerCount;
    public RecyclerView ledgerRecycler;
    public TextView noBuyersText;
    public ArrayList ledgerItems =null;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ledger);
        ActionBar actionBar = getSupportActionBar();
        ActivityHelper.setupActionBar(LedgerActivity.this,actionBar,"Ledgers",true,false);

        noBuyersText = findViewById(R.id.txtLedgerNoBuyrs);
        ledgerRecycler = findViewById(R.id.buyrsLedgerRecyclerContainer);
    }

    @Override
    public final void onResume() {
        super.onResume();
        buyerCount = BillRepository.getBuyerCount(LedgerActivity.this);
        // With no buyers, the list is not built, and noBuyersText keeps its layout visibility.
        // Errors while loading are printed and the screen stays as it was.
        if (buyerCount>0) {
            noBuyersText.setVisibility(View.GONE);
            try {
                loadBuyerLedgers();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Builds a new adapter every time it is called, so a resume replaces the previous list rather
     * than adding to it.
     */
    public final void loadBuyerLedgers() {

        ledgerRecycler.setHasFixedSize(true);
        ledgerRecycler.setLayoutManager(new LinearLayoutManager(this));

        ledgerItems=new ArrayList<BuyerItem>();
        // Walks the ids downward, so with 3 buyers the rows are ids 3, 2, 1. Each row pairs a
        // buyer's name with its id for the adapter.
        for (int o=buyerCount;o>=1;o--) {
            String bal=BillRepository.getBuyerName(LedgerActivity.this,o);
            BuyerItem buyerObj=new BuyerItem(bal,o);
            ledgerItems.add(buyerObj);
        }
        BuyersLedgerAdapter adapter=new BuyersLedgerAdapter(ledgerItems,LedgerActivity.this);
        ledgerRecycler.setAdapter(adapter);
    }

}
