/*
 * Shows a customer's menu screen. onCreate reads the buyer id and loads a banner. It counts the
 * buyer's bills from a comma-separated id string, then either builds a gradient background and
 * starts a background ChartLoader or hides the header card. It then builds three menu entries from
 * BillSettings and shows them in a grid through the inner MenuAdapter. The adapter expands each
 * entry's comma-separated subtitle into clickable sub-items handled by CustomerMenuClickListener.
 * The options menu goes back or opens the buyer editor.
 */
package com.lanrafen.pharmainvoice.buyers;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.google.android.gms.ads.AdView;
import com.lanrafen.pharmainvoice.BaseActivity;
import com.lanrafen.pharmainvoice.EnterBuyerActivity;
import com.lanrafen.pharmainvoice.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.invoice.ui.BuyerBillUtils;
import app.invoice.ui.CustomerMenuClickListener;

import helpers.AdHelper;
import helpers.ActivityHelper;

import chartdata.ChartLoader;

import app.billing.BillHelper;
import data.BillRepository;
import app.invoice.BillSettings;

public class CustomerMenuActivity extends BaseActivity {
    /**
     * Read from the "BUYRSelctd" extra with a default of 1, and reused by the gradient colors and
     * the edit action.
     */
    public int buyerId;
    public boolean isTablet = false;
    public ImageView backgroundImage;
    public RecyclerView menuRecycler;
    public BarChart chart;
    /**
     * chartValues and labels are created as empty lists before the chart loader is started.
     */
    public ArrayList chartValues, labels,dataSets;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_menu);
        Intent intent = getIntent();
        buyerId = intent.getIntExtra("BUYRSelctd", 1);
        final AdView adHelper = (AdView) findViewById(R.id.avBuyerMenu);
        AdHelper.loadBanner(adHelper);
        String billIds = BuyerBillUtils.getBuyerBillIdsString(this, buyerId);
        // An empty string counts as zero bills. Otherwise the count is the number of
        // comma-separated parts, so "4,9,12" gives 3.
        int billCount = billIds.equals("") ? 0 : billIds.split(",").length;
        if (billCount > 10000) {
            backgroundImage = findViewById(R.id.img_graph_bg);
            // The zero-filled two-color array is replaced by setColors. Both stops come from the
            // same call with the same buyer id.
            GradientDrawable gd = new GradientDrawable(
                    GradientDrawable.Orientation.TL_BR,
                    new int[2]);
            int colorFrom = ActivityHelper.getColor(buyerId);
            int colorTo = ActivityHelper.getColor(buyerId);
            gd.setColors(new int[]{colorFrom, colorTo});
            gd.setCornerRadius(16.0F);
            backgroundImage.setImageDrawable(gd);
            chart = findViewById(R.id.cus_line_chart);
            chartValues = new ArrayList();
            labels = new ArrayList();
            // Chart data loads off the main thread. The loader gets this activity, a main-looper
            // handler for posting back, and the code 1.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            Handler handler = new Handler(Looper.getMainLooper());
            executor.execute(new ChartLoader(this, handler,1));
            executor.shutdown();
        } else {
            CardView headerHolder = findViewById(R.id.crd_header_holder);
            headerHolder.setVisibility(View.GONE);
        }
        isTablet = getResources().getBoolean(R.bool.is_tablet);
        final String name = BillHelper.abbreviateText(BillRepository.getBuyerName(this, buyerId));
        ActivityHelper.setupActionBar(this, Objects.requireNonNull(getSupportActionBar()), name, true, false);
        List<MenuEntry> entries = new ArrayList<>();
        // Builds exactly three entries with indexes 1, 2 and 3.
        for (int i = 1; i < 4; i++) {
            String title = "";
            String items = "";
            int index = i;
            try {
                title = BillSettings.getCustomerMenuValue(this, index, "n");
                // Entry 1's stored title is overwritten with a document name, so the "n" value is
                // only shown for entries 2 and 3.
                if (index == 1) {
                    title = BillSettings.getDocumentFileName(this, true, false, true);
                }
                items = BillSettings.getCustomerMenuValue(this, index, "mn");
            } catch (IOException e) {
                e.printStackTrace();
            }
            entries.add(new MenuEntry(index, title, items));
        }
        menuRecycler = findViewById(R.id.rcMenu);
        menuRecycler.setHasFixedSize(true);
        int currentOrientation;
        // Tablets and phones take their column counts from different integer resources.
        if (isTablet) {
            currentOrientation = getResources().getInteger(R.integer.cus_menu_items_per_row_tab);
        } else {
            currentOrientation = getResources().getInteger(R.integer.cus_menu_items_per_row);
        }
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, currentOrientation);
        menuRecycler.setLayoutManager(mLayoutManager);
        MenuAdapter menuAdapter = new MenuAdapter(entries, this);
        menuRecycler.setAdapter(menuAdapter);
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.view_cus_menu, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int action = -1;
        if (item.getItemId() == android.R.id.home) {
            action = 0;
        }
        if (item.getItemId() == R.id.action_cus_edit) {
            action = 1;
        }
        switch (action) {
            case 0:
                onBackPressed();
                return true;
            case 1:
                Intent intent = new Intent(CustomerMenuActivity.this, EnterBuyerActivity.class);
                intent.putExtra("BUYRSelctd", buyerId);
                startActivity(intent);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Holds one menu group. index identifies the group to the adapter and the click listener, and
     * subtitle holds comma-separated sub-item labels.
     */
    public static final class MenuEntry {
        public int index;
        public String title;
        public String subtitle;

        public MenuEntry(int index, String title, String subtitle) {
            this.index = index;
            this.title = title;
            this.subtitle = subtitle;
        }
    }

    /**
     * An inner class, so it can use the activity's layout inflater. It exposes the enclosing
     * activity through the activity field.
     */
    public final class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MenuViewHolder> {
        public final List<MenuEntry> items;
        public final Context context;
        public final CustomerMenuActivity activity = CustomerMenuActivity.this;

        public MenuAdapter(List<MenuEntry> items, Context context) {
            this.items = items;
            this.context = context;
        }

        @Override
        public final MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MenuViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.home_menu_list_layout, parent, false));
        }

        @Override
        public final void onBindViewHolder(MenuViewHolder holder, int index) {
            final MenuEntry mi = items.get(index);
            holder.titleView.setText(mi.title);
            int itemId = mi.index;
            // Holders are recycled, so views from a previously bound entry are cleared first.
            // Without this, sub-items would pile up across binds.
            holder.itemsContainer.removeAllViews();
            String txt = mi.subtitle;
            // An empty subtitle still splits into one empty element, which produces a single blank
            // sub-item row.
            String[] links = txt.split(",");
            for (int i = 0; i < links.length; i++) {
                View menuItemView = getLayoutInflater().inflate(R.layout.home_submenu_list_layout, holder.itemsContainer, false);
                TextView tv = menuItemView.findViewById(R.id.txt_home_submenu_name);
                String text = links[i];
                // For entry 1 only, the first two labels are replaced by generated text around the
                // document name. The first becomes "Add new … to the customer" and the second
                // "View … of the customer"; other labels are shown as stored.
                if (itemId == 1 && i == 0) {
                    StringBuilder c = new StringBuilder("Add new ");
                    c.append(BillSettings.getDocumentFileName(context, false, false, false)).append(" to the customer");
                    text = c.toString();
                }
                if (itemId == 1 && i == 1) {
                    StringBuilder c = new StringBuilder("View ");
                    c.append(BillSettings.getDocumentFileName(context, true, false, false)).append(" of the customer");
                    text = c.toString();
                }
                tv.setText(text);
                // The listener receives the adapter, the entry index and the sub-item position, so
                // one click is identified by the pair, such as (1, 0) for the add item.
                tv.setOnClickListener(new CustomerMenuClickListener(this, itemId, i));
                holder.itemsContainer.addView(menuItemView);
            }
        }

        @Override
        public final int getItemCount() {
            return items.size();
        }

        public final class MenuViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView;
            public LinearLayout itemsContainer;

            public MenuViewHolder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.txt_home_menu_name);
                itemsContainer = itemView.findViewById(R.id.lay_home_menu_item);
            }
        }
    }
}
