/*
 * Builds the home dashboard. On the first visit, when no GST preference is stored, it asks in a
 * dialog whether the user makes GST invoices, non-GST bills or both. It checks Play for app
 * updates, adds a "rate this app" alert card once more than five bills exist, and fills a grid of
 * nine menu cards. Each card's title and comma-separated submenu labels come from BillSettings.
 * The activity also receives values from the calculator dialog it holds.
 */
package com.lanrafen.pharmainvoice;

import android.view.LayoutInflater;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.billing.StockEntryStore;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.BillHelper;

import app.invoice.BillSettings;

import app.listeners.AlertsUpdateListener;
import app.listeners.BaseActionClickListener;
import app.listeners.ButtonClickListener;
import app.listeners.HomeDialogClickListener;
import app.listeners.HomeMenuClickListener;
import app.listeners.ObjectClickListener;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import helpers.PrefsHelper;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.google.android.play.core.tasks.TaskExecutors;

public class HomeActivity extends BaseActivity implements com.maltaisn.calcdialog.CalcDialog.CalcDialogCallback {

    public static final int ZERO=0;

    public LinearLayout dashContainer;
    public RecyclerView menuRecycler;
    public ArrayList menuItems=null;

    public boolean isTablet= false;

    /**
     * Holds the last value returned by calculatorDialog through onValueEntered. It is null until
     * the user enters one.
     */
    public BigDecimal selectedAmount = null;
    public final com.maltaisn.calcdialog.CalcDialog calculatorDialog = new com.maltaisn.calcdialog.CalcDialog();



    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        dashContainer = findViewById(R.id.layDashUi);
        menuRecycler = findViewById(R.id.recycMenuCont);

        try {
            setupRateAlert();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // -1 means no choice has been stored yet, so the three-option dialog is shown.
        // HomeDialogClickListener receives the option index and the dialog so that it can act on
        // the choice and dismiss the dialog.
        int gstIndex = BillSettings.getGstUserIndex(this);
        if (gstIndex == -1) {
            Dialog tempChoice = new Dialog(HomeActivity.this);
            Objects.requireNonNull(tempChoice.getWindow()).getAttributes().windowAnimations = R.style.DialogAnimation_up_down;
            tempChoice.setTitle("");
            tempChoice.setContentView(R.layout.diag_template_list);
            TextView diagHeading = tempChoice.findViewById(R.id.txtDiagHeading);
            diagHeading.setText("I am here to generate");

            LinearLayout list2Show = tempChoice.findViewById(R.id.templShowDiagContainer);
            list2Show.removeAllViews();

            for (int i=0;i<3;i++) {
                View child = getLayoutInflater().inflate(R.layout.templt_list_layout_new, list2Show,false);
                TextView dText = child.findViewById(R.id.txtTemplName);
                // Option indexes map as 0 to "GST Invoices", 1 to "Non GST Bills" and 2 to "Both",
                // and the same index goes to the click listener.
                String templat = i==1 ? "Non GST Bills" : "GST Invoices";
                if (i==2)
                    templat="Both";
                dText.setText(templat);
                child.setOnClickListener(new HomeDialogClickListener(HomeActivity.this, i, tempChoice));
                list2Show.addView(child);
            }
            // The window background is made transparent so that only the inflated layout's own
            // background shows around the list.
            Objects.requireNonNull(tempChoice.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            tempChoice.show();
        }

        setupMenu();
    }

    @Override
    public final void onValueEntered(int requestCode, BigDecimal amount) {
        selectedAmount = amount;
    }

    /**
     * The update check is asynchronous. AlertsUpdateListener runs on the main thread only when the
     * update-info task succeeds, while the rating alert below is added at once.
     */
    public final void setupRateAlert() {
        Task<AppUpdateInfo> inf= AppUpdateManagerFactory.create(HomeActivity.this).getAppUpdateInfo();
        AlertsUpdateListener updateListener = new AlertsUpdateListener(HomeActivity.this);
        Objects.requireNonNull(inf);
        inf.addOnSuccessListener(TaskExecutors.MAIN_THREAD, updateListener);
        int showRatingAlert=0;

        // here include condition for showing rating alert
        if (BillHelper.getBillId(HomeActivity.this)>5 && !PrefsHelper.getPrefs(HomeActivity.this,"SP_APP").getBoolean("ClickedRateApp",false))
            showRatingAlert=1;

        // The alert title, its text line and its container each get a different listener class,
        // all created with code 1.
        if (showRatingAlert==1) {
            View newAlert=null;
            newAlert = getLayoutInflater().inflate(R.layout.alert_layout_blue,dashContainer,false);
            TextView alertTitle = newAlert.findViewById(R.id.txtAlertTitle);
            alertTitle.setText("Please Rate this app.");
            LinearLayout alertSubContainer = newAlert.findViewById(R.id.layAlertsCont);

            View singleAlert = null; // only one because single option
            singleAlert = getLayoutInflater().inflate(R.layout.simple_dashui_text_layout,dashContainer,false);
            TextView simpleText = singleAlert.findViewById(R.id.txtSimpleText);
            simpleText.setText("Click here to rate.");

            alertTitle.setOnClickListener(new ObjectClickListener(HomeActivity.this, 1));
            simpleText.setOnClickListener(new ButtonClickListener(HomeActivity.this, 1));

            alertSubContainer.setOnClickListener(new BaseActionClickListener(HomeActivity.this, 1));

            alertSubContainer.addView(singleAlert);
            dashContainer.addView(newAlert);
        }
    }

    /**
     * Creates one HomeMenuItem per menu id 1–9 and binds them to a grid. Column count comes from
     * resources and is chosen by the is_tablet flag.
     */
    public final void setupMenu() {

        this.isTablet = getResources().getBoolean(R.bool.is_tablet);
        menuItems = new ArrayList<>();

        menuRecycler.setHasFixedSize(true);
        int menuPerRow = isTablet ? getResources().getInteger(R.integer.home_menu_items_per_row_tab) : getResources().getInteger(R.integer.home_menu_items_per_row);
        menuRecycler.setLayoutManager(new GridLayoutManager(HomeActivity.this, menuPerRow));

        for (int i=1;i<=9;i++) {
            String menuName = "";
            String submenuItem="";
            try {
                // Menu 1's title comes from getDocumentFileName, while the others read their "n"
                // value. If an IOException is thrown, the title and submenu keep their empty
                // defaults and the card is still added.
                menuName = i==1 ? BillSettings.getDocumentFileName(HomeActivity.this,true,false,true) : BillSettings.getHomeMenuValue(HomeActivity.this,i,"n");
                submenuItem = BillSettings.getHomeMenuValue(HomeActivity.this,i,"mn");
            } catch (IOException e) {
                e.printStackTrace();
            }
            HomeMenuItem mItem = new HomeMenuItem(i, menuName, submenuItem);
            menuItems.add(mItem);
        }

        HomeActivity.MenuAdapter adapter = new HomeActivity.MenuAdapter(menuItems, HomeActivity.this);
        menuRecycler.setAdapter(adapter);
    }


    /**
     * Plain holder for one menu card. submenus is a single comma-separated string that is split
     * again at bind time.
     */
    public static final class HomeMenuItem {
        public int menuId;
        public String title;
        public String submenus;

        public HomeMenuItem(int menuId,String title, String subMenus) {
            this.menuId=menuId;
            this.title=title;
            this.submenus=subMenus;
        }


    }

    /**
     * Inner, non-static adapter, so it can use the activity's layout inflater and pass
     * HomeActivity to each HomeMenuClickListener.
     */
    public final class MenuAdapter extends RecyclerView.Adapter {

        public final List<HomeMenuItem> items;
        public final Context context;

        public MenuAdapter(List<HomeMenuItem> items, Context cont) {
            this.items = items;
            this.context=cont;
        }


        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_menu_list_layout, parent, false);
            return new MenuAdapter.MenuViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            MenuAdapter.MenuViewHolder h = (MenuAdapter.MenuViewHolder) holder;
            HomeMenuItem item = items.get(position);
            h.titleText.setText(item.title);

            int theMenuId= item.menuId;
            ViewGroup subMenuLayout=h.submenuContainer;
            // Recycled holders still carry the previous card's submenu rows, so those rows are
            // removed before the new ones are added.
            subMenuLayout.removeAllViews();
            String submenuItems2Add=item.submenus;
            // An empty submenus string splits into one empty element, which gives one blank
            // submenu row.
            String[] subMenusItems= submenuItems2Add.split(",");
            for (int o=0;o<subMenusItems.length;o++) {
                String subMenuItemName=subMenusItems[o];
                View child = getLayoutInflater().inflate(R.layout.home_submenu_list_layout,subMenuLayout,false);
                TextView subMenuText = child.findViewById(R.id.txt_home_submenu_name);

                // Menu 1's first two submenu labels are replaced by "Add …" and "View …" plus the
                // document name, in its singular and plural forms, so the labels follow the chosen
                // document type.
                if (theMenuId==1) {
                    if (o==0)
                        subMenuItemName="Add "+BillSettings.getDocumentFileName(context,false,false,false);
                    if (o==1)
                        subMenuItemName="View "+BillSettings.getDocumentFileName(context,true,false,false);
                }

                subMenuText.setText(subMenuItemName);
                // The click listener gets the menu id and the submenu's position in the list.
                // Reordering the "mn" string therefore changes which action each label starts.
                subMenuText.setOnClickListener(new HomeMenuClickListener(HomeActivity.this,theMenuId,o));
                int growerNum=( (ArrayList) StockEntryStore.getUnmigratedEntryIds(HomeActivity.this) ).size();
                // The fourth submenu of menu 7 is hidden when StockEntryStore reports no
                // unmigrated entries, so it only appears while such entries exist.
                if (theMenuId==7 && o==3 && growerNum==ZERO)
                    child.setVisibility(View.GONE);
                subMenuLayout.addView(child);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public final class MenuViewHolder extends RecyclerView.ViewHolder {
            public TextView titleText;
            public LinearLayout submenuContainer;

            public MenuViewHolder(@NonNull View itemView) {
                super(itemView);
                titleText = itemView.findViewById(R.id.txt_home_menu_name);
                submenuContainer = itemView.findViewById(R.id.lay_home_menu_item);
            }
        }
    }
}
