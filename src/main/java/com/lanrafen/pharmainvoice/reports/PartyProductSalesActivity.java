/*
 * Lets the user pick a month, a year and a buyer for a product sales report. onCreate fills the
 * year spinner from 2015 up to a bound built from a date part and the month spinner from a string
 * array, and restores both positions from the same SP_REPORTS keys PartyMonthSalesActivity reads,
 * so the two screens share the saved choice. Only after that are the selection listeners attached.
 * Each onResume fills a buyer grid through BuyerSimpleAdapter from the sorted id list, or from ids
 * counted down from the buyer count if that step throws. Tapping a buyer passes the adapter and
 * the buyer id to ProductBuyerClickListener.
 */
package com.lanrafen.pharmainvoice.reports;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrafen.pharmainvoice.BaseActivity;
import com.lanrafen.pharmainvoice.R;

import java.util.ArrayList;
import java.util.List;

import app.billing.BillHelper;
import app.invoice.ui.BuyerBillUtils;
import reporting.ProductBuyerClickListener;
import reporting.MonthSelectListener;
import reporting.YearSelectListener;

import helpers.ActivityHelper;
import helpers.PrefsHelper;

import data.BillRepository;

public class PartyProductSalesActivity extends BaseActivity {

    /**
     * Grid of buyer cards; every resume replaces its layout manager and adapter.
     */
    public RecyclerView buyerList;
    public ImageView noDataImage;
    public Spinner monthSpinner, yearSpinner;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_party_product_sales);

        ActionBar actionBar = getSupportActionBar();
        ActivityHelper.setupActionBar(this, actionBar,
                "choose month and party", true, false);

        buyerList = findViewById(R.id.choose_buyer_recycler);
        noDataImage = findViewById(R.id.imgNoData);

        yearSpinner = findViewById(R.id.spinYears);
        // Built with no backing list; the year strings are added in the loop below.
        final ArrayAdapter<String> dataAdapter =
                new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
                        android.R.id.text1);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        yearSpinner.setAdapter(dataAdapter);

        dataAdapter.clear();
        // The loop stops before 2005 plus the parsed date part: a part of 24 stops at 2029 and
        // lists 2015 through 2028, while 10 or less adds nothing.
        for (int i = 2015; i < 2005 + BillHelper.parseIntSafe(BillHelper.getDatePart(2)); i++) {
            dataAdapter.add("" + i);
        }
        dataAdapter.notifyDataSetChanged();
        // MONTHLY_REPORTS_YEAR stores a list position, not a year; with nothing stored, position
        // 0, which is 2015, is chosen.
        yearSpinner.setSelection(PrefsHelper.getPrefs(this, "SP_REPORTS")
                .getInt("MONTHLY_REPORTS_YEAR", 0));


        monthSpinner = findViewById(R.id.spinMonths);
        final ArrayAdapter<CharSequence> monthsAdapter = new ArrayAdapter<CharSequence>(this,
                android.R.layout.simple_spinner_item, getResources()
                .getStringArray(R.array.months_array));
        monthsAdapter.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item);
        monthSpinner.setAdapter(monthsAdapter);
        monthsAdapter.notifyDataSetChanged();
        // MONTHLY_REPORTS_MONTH is likewise a position in months_array, defaulting to the first
        // month.
        monthSpinner.setSelection(PrefsHelper.getPrefs(this, "SP_REPORTS")
                .getInt("MONTHLY_REPORTS_MONTH", 0));

        // Attached only after both saved positions have been applied.
        monthSpinner.setOnItemSelectedListener(new MonthSelectListener(this));
        yearSpinner.setOnItemSelectedListener(new YearSelectListener(this));

    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            populateBuyers();
        } catch (Exception e) {
            e.printStackTrace();
            buyerList.setHasFixedSize(true);
            buyerList.setLayoutManager(new GridLayoutManager(this,
                    getResources().getInteger(R.integer.monthbills_per_row)));
            int billsCount = BillRepository.getBuyerCount(this);
            // Visibility follows the buyer count rather than the size of the list being shown.
            noDataImage.setVisibility(billsCount > 0 ? View.GONE
                    : View.VISIBLE);
            ArrayList<Integer> buyers = new ArrayList<>();
            for (int i = billsCount; i >= 1; i--) {
                buyers.add(i);
            }
            PartyProductSalesActivity.BuyerSimpleAdapter adapter = new BuyerSimpleAdapter(buyers, this);
            buyerList.setAdapter(adapter);
        }
    }

    /**
     * Sets a fixed-size grid with the monthbills_per_row column count, toggles the empty-state
     * image by buyer count and binds the sorted ids.
     */
    public void populateBuyers() {
        buyerList.setHasFixedSize(true);
        buyerList.setLayoutManager(new GridLayoutManager(this,
                getResources().getInteger(R.integer.monthbills_per_row)));
        int billsCount = BillRepository.getBuyerCount(this);
        noDataImage.setVisibility(billsCount > 0 ? View.GONE
                : View.VISIBLE);
        // The id order in this list is the order of the cards on screen.
        List<Integer> buyers = BuyerBillUtils.getSortedBillIdsAll(this);
        PartyProductSalesActivity.BuyerSimpleAdapter adapter = new PartyProductSalesActivity.BuyerSimpleAdapter(buyers, this);
        buyerList.setAdapter(adapter);
    }

    /**
     * Binds buyer ids to cards showing name, avatar and a product-report click handler; the list
     * given to the constructor is kept as is.
     */
    public static final class BuyerSimpleAdapter
            extends RecyclerView.Adapter<BuyerSimpleAdapter.BuyerViewHolder> {
        public final List<Integer> buyerIds;
        public final Context context;

        public BuyerSimpleAdapter(List<Integer> buyerIds, Context context) {
            this.buyerIds = buyerIds;
            this.context = context;
        }

        @NonNull
        @Override
        public BuyerSimpleAdapter.BuyerViewHolder onCreateViewHolder(
                @NonNull ViewGroup viewGroup, int viewType) {
            // Inflated with the parent for layout parameters but not attached; RecyclerView
            // attaches it.
            View itemView =
                    LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.buyers_list_layout_simple, viewGroup, false);
            return new BuyerSimpleAdapter.BuyerViewHolder(itemView);
        }

        @Override
        public int getItemCount() {
            // One card per id; an empty list gives an empty grid.
            return buyerIds.size();
        }

        @Override
        public void onBindViewHolder(
                @NonNull BuyerSimpleAdapter.BuyerViewHolder buyerViewHolder, int i) {
            // The id at position i, not i itself, keys the name, nickname and avatar lookups.
            int buyerId = buyerIds.get(i);
            String title = BillRepository.getBuyerName(context, buyerId);
            buyerViewHolder.nameText.setText(title);

            // The avatar is drawn from the nickname together with the buyer id.
            String nameForChar =  BillRepository.getNickName(context, buyerId);
            Drawable iconText = BuyerBillUtils.buildAvatar(nameForChar,
                    buyerId, 16);
            buyerViewHolder.dpImage.setImageDrawable(iconText);
            // Set anew on each bind so a recycled card opens the report for its current buyer; the
            // listener receives the adapter instead of the activity.
            buyerViewHolder.itemLayout
                    .setOnClickListener(new ProductBuyerClickListener(this, buyerId));
        }

        /**
         * Holds one card's name text, avatar image and clickable layout for reuse while binding.
         */
        public static final class BuyerViewHolder extends RecyclerView.ViewHolder {
            public TextView nameText;
            public ImageView dpImage;
            public LinearLayout itemLayout;

            public BuyerViewHolder(@NonNull View buyerView) {
                super(buyerView);
                nameText = buyerView.findViewById(R.id.txtBuyrNameSimple);
                dpImage = buyerView.findViewById(R.id.buyrDpSimple);
                itemLayout = buyerView.findViewById(R.id.layBuyrListItemSimple);
            }
        }

    }


    @Override
    public boolean onSupportNavigateUp() {
        // Up goes through onBackPressed; true tells the framework it was handled.
        onBackPressed();
        return true;
    }
}
