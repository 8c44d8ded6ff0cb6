/*
 * Shows a grid of products with month and year pickers for a product sales report. onCreate fills
 * the year spinner with a run of years and the month spinner from a string array. It restores both
 * selections from the SP_REPORTS preferences, then attaches the selection listeners. The product
 * list from ProductRegistry feeds BuyerListAdapter, which turns each entry's id into a shown name,
 * an avatar and a click listener carrying that id.
 */
package com.lanrafen.pharmainvoice.reports;

import android.view.LayoutInflater;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.BillHelper;
import app.listeners.ProductClickListener;
import app.product.ui.ProductRegistry;
import reporting.MonthSelectListener;
import reporting.YearSelectListener;

import com.lanrafen.pharmainvoice.BaseActivity;
import com.lanrafen.pharmainvoice.R;

import java.util.List;

import helpers.ActivityHelper;
import app.util.ClickUtils;
import helpers.PrefsHelper;

public class ProductSalesActivity extends BaseActivity {


    public RecyclerView buyerRecycler;
    public ImageView noDataImage;
    public Spinner monthSpinner, yearSpinner;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.activity_product_sales);

        ActionBar actionBar = getSupportActionBar();
        ActivityHelper.setupActionBar(this, actionBar, "choose month and product", true, false);

        Context context = this;
        getIntent().getIntExtra("report_variation", 1);

        buyerRecycler = findViewById(R.id.choose_buyer_recycler);
        noDataImage = findViewById(R.id.imgNoData);
        yearSpinner = findViewById(R.id.spinYears);
        // Created empty with the platform's simple item layouts; the years are added only after it
        // is attached to the spinner.
        ArrayAdapter<String> yearSpinnerArrayAdapter = new ArrayAdapter< String >(context, android.R.layout.simple_spinner_item, android.R.id.text1);
        yearSpinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        yearSpinner.setAdapter(yearSpinnerArrayAdapter);
        yearSpinnerArrayAdapter.clear();
        // Years are added as strings, starting at 2015 and stopping before the parsed BillHelper
        // date part plus 2005; when that bound is 2015 or lower, nothing is added and the spinner
        // stays empty.
        for (int i = 2015; i < BillHelper.parseIntSafe(BillHelper.getDatePart(2)) + 2005; i++){
            yearSpinnerArrayAdapter.add(i+"");
        }
        yearSpinnerArrayAdapter.notifyDataSetChanged();
        // The stored value is a position, not a year: position 0 is 2015, so a stored 3 selects
        // 2018, and 0 is used when nothing is saved.
        yearSpinner.setSelection(PrefsHelper.getPrefs(context, "SP_REPORTS").getInt("MONTHLY_REPORTS_YEAR", 0));

        // populate month spinner
        monthSpinner = findViewById(R.id.spinMonths);
        ArrayAdapter<String> monthSpinnerArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.months_array));
        monthSpinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        monthSpinner.setAdapter(monthSpinnerArrayAdapter);
        monthSpinnerArrayAdapter.notifyDataSetChanged();
        // restore the saved month selection
        monthSpinner.setSelection(PrefsHelper.getPrefs(context, "SP_REPORTS").getInt("MONTHLY_REPORTS_MONTH", 0));
        // Both listeners are attached only after the saved month and year selections have been
        // restored.
        monthSpinner.setOnItemSelectedListener(new MonthSelectListener(this));
        yearSpinner.setOnItemSelectedListener(new YearSelectListener(this));

        buyerRecycler.setHasFixedSize(true);
        // The column count comes from an integer resource, so it can differ between screen
        // configurations.
        int column = getResources().getInteger(R.integer.monthbills_per_row);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, column);
        buyerRecycler.setLayoutManager(layoutManager);

        List<String> productList = ProductRegistry.getProductListWithIds(this);
        // An empty product list shows the no-data image instead; the adapter is still installed,
        // with zero items.
        noDataImage.setVisibility(productList.size() > 0 ? View.GONE : View.VISIBLE);

        RecyclerView.Adapter<BuyerListAdapter.BuyerViewHolder> adapter = new BuyerListAdapter(productList, this);
        buyerRecycler.setAdapter(adapter);
    }

    /**
     * Binds product entries to grid rows; it keeps the list reference it is given rather than a
     * copy.
     */
    public static final class BuyerListAdapter extends RecyclerView.Adapter<BuyerListAdapter.BuyerViewHolder> {

        public final List< String > items;
        public final Context context;

        public BuyerListAdapter(List<String> items, Context context) {
            this.items = items;
            this.context = context;

        }

        @Override
        public final BuyerListAdapter.BuyerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.buyers_list_layout_simple, parent, false);



            return new BuyerListAdapter.BuyerViewHolder(view);
        }


        @Override
        public final void onBindViewHolder(BuyerListAdapter.BuyerViewHolder holder, int position) {

            // items are formatted as "<name>.//.<id>"
            int pid = Integer.parseInt(items.get(position).split(".//.")[1]);
            // The row shows the name looked up by id, not the name part of the entry string.
            String item = ProductRegistry.getProductName(context, pid);


            holder.nameText.setText(item);
            // The avatar is built from that looked-up name.
            Drawable avatarDrawable = ClickUtils.createAvatar(item);
            holder.buyerImage.setImageDrawable(avatarDrawable);



            // The listener gets the adapter and the product id; the third argument is 1 for every
            // row.
            holder.itemLayout.setOnClickListener(new ProductClickListener(this, pid, 1));



        }


        @Override
        public final int getItemCount() {
            return items.size();
        }

        /**
         * Holds the name text, avatar image and clickable row layout found in
         * buyers_list_layout_simple.
         */
        public static final class BuyerViewHolder extends RecyclerView.ViewHolder {
            public TextView nameText;
            public ImageView buyerImage;
            public LinearLayout itemLayout;

            public BuyerViewHolder(View itemView) {
                super( itemView);
                nameText = itemView.findViewById(R.id.txtBuyrNameSimple);
                buyerImage = itemView.findViewById(R.id.buyrDpSimple);
                itemLayout = itemView.findViewById(R.id.layBuyrListItemSimple);
            }
        }
    }



    @Override
    public final boolean onSupportNavigateUp() {
        // Up navigation acts exactly like the back button; returning true marks the event as
        // handled.
        onBackPressed();
        return true;
    }
}
