/*
 * Shows the reports menu as a grid of four fixed text labels. onCreate picks the column count from
 * the is_tablet flag and hands the label array to ReportsMenuAdapter. The adapter hides each row's
 * image and attaches a ReportMenuClickListener that carries the row position. The report that
 * opens is chosen by that position inside the listener, not by the label text.
 */
package com.lanrafen.pharmainvoice.reports;

import android.view.LayoutInflater;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.invoice.ui.ReportMenuClickListener;

import com.lanrafen.pharmainvoice.BaseActivity;
import com.lanrafen.pharmainvoice.R;

import helpers.ActivityHelper;

public class ReportsMenuActivity extends BaseActivity {

    public RecyclerView productRecycler;
    /**
     * Read from the is_tablet boolean resource in onCreate; it stays false until then.
     */
    public boolean isTablet = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reports_menu);
        isTablet = getResources().getBoolean(R.bool.is_tablet);



        productRecycler = findViewById(R.id.choose_product_recycler);


        ActionBar actionBar = getSupportActionBar();
        ActivityHelper.setupActionBar(this, actionBar, "Reports Menu", true, false);



        productRecycler.setHasFixedSize(true);
        // Tablets use the products_per_row_tab column count and all other devices use
        // products_per_row.
        int column = isTablet ? getResources().getInteger(R.integer.products_per_row_tab) : getResources().getInteger(R.integer.products_per_row);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, column);
        productRecycler.setLayoutManager(layoutManager);




        // Order matters: the click listener gets only the index, so position 0 is "party wise
        // sales", 1 the party wise products report, and so on. Reordering or inserting labels
        // changes which label sends which index.
        String[] productListWithIds = new String[] { "party wise sales", "party wise products sales report", "product sales report", "product sales report 2"};
        RecyclerView.Adapter<ReportsMenuAdapter.ReportsMenuViewHolder> adapter = new ReportsMenuAdapter(productListWithIds, this);
        productRecycler.setAdapter(adapter);



    }



    public static final class ReportsMenuAdapter extends RecyclerView.Adapter<ReportsMenuAdapter.ReportsMenuViewHolder> {

        public final String[] names;
        public final Context   context;

        public ReportsMenuAdapter(String[] names, Context context) {
            this.names = names;
            this.context = context;

        }

        @Override
        public final ReportsMenuAdapter.ReportsMenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.products_simple_list_layout, parent, false);



            return new ReportsMenuAdapter.ReportsMenuViewHolder(view);
        }


        @Override
        public final void onBindViewHolder(ReportsMenuAdapter.ReportsMenuViewHolder holder, int position) {

        String name = names[position];



            // The shared product row layout has an image slot; menu rows hide it so only the text
            // shows.
            holder.productImage.setVisibility(View.GONE);
            holder.nameText.setText(name);



            // Only the row position and a constant 1 are passed; the label text is not.
            holder.itemLayout.setOnClickListener(new ReportMenuClickListener(this, position, 1));



        }


        @Override
        public final int getItemCount() {
            return names.length;
        }

        public static final class ReportsMenuViewHolder extends RecyclerView.ViewHolder {
            public TextView nameText;
            public ImageView productImage;
            public LinearLayout itemLayout;

            public ReportsMenuViewHolder(View itemView) {
                super( itemView);
                itemLayout = itemView.findViewById(R.id.layProdListItemSimple);
                nameText = itemView.findViewById(R.id.txtProductName);
                productImage = itemView.findViewById(R.id.prodDpSimple);
            }
        }
    }



    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only the home/up item triggers back, but true is returned for every item, so no
        // selection falls through to the superclass.
        if (item.getItemId() == android.R.id.home) {
            ReportsMenuActivity.this.onBackPressed();
        }
        return true;
    }
}
