/*
 * Fragment showing every seller as a grid. Views are found once in onCreateView, while onResume
 * reloads the seller count each time, hides the empty-state image when sellers exist and builds a
 * fresh SellerAdapter ordered by name. If that sorted build throws, it falls back to plain id
 * order, highest id first.
 */
package app.invoice.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.DateSellerClickListener;
import data.BillRepository;

import java.util.ArrayList;

public class SellersListFragment extends Fragment {

    public static final int DEFAULT_STATE = 0;
    /**
     * Refreshed from BillRepository in every onResume; zero leaves the empty image visible and
     * builds no grid.
     */
    public int sellerCount = 0;
    public TextView addButton;

    public RecyclerView sellersRecycler;
    public ImageView emptyImage;
    public ArrayList sellers;

    @Override
    public final void onResume() {
        int i = 0;
        super.onResume();
        this.sellerCount = BillRepository.getSellerCount(getContext());
        ImageView view = this.emptyImage;
        if (this.sellerCount > 0) {
            i = 8;
        }
        // 8 and 0 are View.GONE and View.VISIBLE: with sellers the image hides, with none it
        // shows.
        view.setVisibility(i);
        if (this.sellerCount > 0) {
            try {
                showSellersGrid();
            } catch (Exception e) {
                // The fallback repeats showSellersGrid's setup but lists ids from the count down
                // to 1, for example 3, 2, 1, skipping the name sort.
                e.printStackTrace();
                this.sellersRecycler.setHasFixedSize(true);
                // Used as the GridLayoutManager span count, so it sets columns across, not rows.
                int rowNumbers = getResources().getInteger(com.lanrafen.pharmainvoice.R.integer.monthbills_per_row);
                this.sellersRecycler.setLayoutManager(new GridLayoutManager(getContext(), rowNumbers));
                this.sellers = new ArrayList();
                for (int sellerId = this.sellerCount; sellerId >= 1; sellerId--) {
                    this.sellers.add(new SellerItem(sellerId));
                }
                SellerAdapter adapter = new SellerAdapter(this.sellers, getContext());
                this.sellersRecycler.setAdapter(adapter);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(com.lanrafen.pharmainvoice.R.layout.fragment_sellers_list, container, false);
        this.sellersRecycler = (RecyclerView)v.findViewById(com.lanrafen.pharmainvoice.R.id.rv_sellers_list);
        this.addButton = (TextView)v.findViewById(com.lanrafen.pharmainvoice.R.id.txtNewSeller);
        LinearLayout layNoSellers = (LinearLayout)v.findViewById(com.lanrafen.pharmainvoice.R.id.lay_no_sellers_cont);
        this.emptyImage = (ImageView)v.findViewById(com.lanrafen.pharmainvoice.R.id.imgNoData);
        // Registered once per created view; onResume does not rebind it.
        this.addButton.setOnClickListener(new DateSellerClickListener(this, 2));
        return v;
    }

    public final void showSellersGrid() {
        // setHasFixedSize tells RecyclerView that item changes won't change its own size, letting
        // it skip a relayout.
        this.sellersRecycler.setHasFixedSize(true);
        int rowNumbers = getResources().getInteger(com.lanrafen.pharmainvoice.R.integer.monthbills_per_row);
        this.sellersRecycler.setLayoutManager(new GridLayoutManager(getContext(), rowNumbers));
        this.sellers = new ArrayList();
        // Ids come from SellerDataUtil.getSellerIdsSorted, already sorted case-insensitively by
        // name.
        for (int id : SellerDataUtil.getSellerIdsSorted(getContext())) {
            this.sellers.add(new SellerItem(id));
        }
        SellerAdapter adapter = new SellerAdapter(this.sellers, getContext());
        this.sellersRecycler.setAdapter(adapter);
    }
}
