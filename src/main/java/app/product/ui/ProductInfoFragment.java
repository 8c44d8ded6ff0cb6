/*
 * Product detail screen. onCreate reads the product id from the arguments and looks up its name.
 * onCreateView finds the summary texts, the delete button and five field containers, and shows
 * "Calculating..." placeholders. Each onResume starts a ProductStatsLoader on a one-off worker
 * thread, which fills billIds and purchaseIds and posts a ProductSummaryUpdater to the main
 * thread; onResume also redraws the five default fields. showDefaultField, EditFieldClickListener
 * and SaveFieldClickListener swap each container between a read-only row and an edit row.
 */
package app.product.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.listeners.ActionClickListener;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ProductInfoFragment extends Fragment {

    /**
     * onCreate reads the product id under this key, so whoever creates the fragment must put the
     * id there.
     */
    private static final String ARG_PARAM1 = "param1";
    public static final int DEFAULT_ID = 0;
    /**
     * Stays 0 when the fragment has no arguments.
     */
    public int productId;
    public String productName;

    // Gloabl variables for computations
    public ArrayList billIds;
    /**
     * billIds and purchaseIds are written by ProductStatsLoader on the worker thread and read by
     * ProductSummaryUpdater; both are null until the first load has run.
     */
    public ArrayList purchaseIds;


    // Product default info field
    public LinearLayout mfdContainer;
    public LinearLayout packingContainer;
    public LinearLayout hsnContainer;
    public LinearLayout mrpContainer;
    public LinearLayout rateContainer;

    // Summary textviews
    public TextView deleteButton;
    public TextView soldQtyText;
    public TextView stockText;
    public TextView soldAmountText;

    public ProductInfoFragment() {
        // Required empty public constructor
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            productId = getArguments().getInt(ARG_PARAM1);
            // ProductStatsLoader matches bill rows against this name. It must therefore equal the
            // description text stored in those bills for the figures to count them.
            productName = ProductRegistry.getProductName(getContext(), productId);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        final View v = inflater.inflate(com.lanrafen.pharmainvoice.R.layout.fragment_product_info, container, false);

        // Initialise UI
        soldQtyText = (TextView)v.findViewById(com.lanrafen.pharmainvoice.R.id.txtviewProdTotSold);
        stockText = (TextView)v.findViewById(com.lanrafen.pharmainvoice.R.id.txtStockQty);
        soldAmountText = (TextView)v.findViewById(com.lanrafen.pharmainvoice.R.id.txtviewProdAmountSold);
        deleteButton = (TextView)v.findViewById(com.lanrafen.pharmainvoice.R.id.txtDeleteProduct);

        // Product Info
        mfdContainer = (LinearLayout)v.findViewById(com.lanrafen.pharmainvoice.R.id.prodMfdEditCont);
        packingContainer = (LinearLayout)v.findViewById(com.lanrafen.pharmainvoice.R.id.prodPackingEditCont);
        hsnContainer = (LinearLayout)v.findViewById(com.lanrafen.pharmainvoice.R.id.prodHSNEditCont);
        mrpContainer = (LinearLayout)v.findViewById(com.lanrafen.pharmainvoice.R.id.prodEditMRPCont);
        rateContainer = (LinearLayout)v.findViewById(com.lanrafen.pharmainvoice.R.id.prodEditRateCont);

        deleteButton.setOnClickListener(new ActionClickListener(this, 5));

        // These placeholders stay until ProductSummaryUpdater replaces them; stockText keeps
        // whatever the layout gave it until then.
        soldQtyText.setText("Calculating...");
        soldAmountText.setText("Calculating...");

        return v;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Same one-task executor pattern as in the bills list: shutdown lets the submitted loader
        // finish rather than cancelling it.
        final ExecutorService executor = Executors.newSingleThreadExecutor();
        final Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(new ProductStatsLoader(this, handler));
        executor.shutdown();

        // Show default fields
        showDefaultField(mfdContainer, "DEFAULTS_Mfd");
        // The rows are rebuilt on every resume, so any edit row left open is replaced by the
        // stored value.
        showDefaultField(packingContainer, "DEFAULTS_Packing");
        showDefaultField(hsnContainer, "DEFAULTS_HSN");
        showDefaultField(mrpContainer, "DEFAULTS_MRP");
        showDefaultField(rateContainer, "DEFAULTS_Rate");
    }

    /**
     * Shows one stored default as text with an edit icon. The container is cleared first, so
     * calling this again (as SaveFieldClickListener does after saving) replaces the row that was
     * there rather than adding a second one.
     */
    public final void showDefaultField(LinearLayout container, String defaultFieldName) {
        container.removeAllViews();
        // Initialise UI
        LayoutInflater inflater = getLayoutInflater();

        final View infoLayout = inflater.inflate(com.lanrafen.pharmainvoice.R.layout.mini_edited_layout, container, false);
        ((TextView)infoLayout.findViewById(com.lanrafen.pharmainvoice.R.id.txtData)).setText(ProductRegistry.getDefaultProductValue(getContext(), productId, defaultFieldName));
        ((ImageView)infoLayout.findViewById(com.lanrafen.pharmainvoice.R.id.imgDataEdit)).setOnClickListener(new EditFieldClickListener(this, container, defaultFieldName));
        container.addView(infoLayout);
    }


}
