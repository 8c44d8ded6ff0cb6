/*
 * Lists the buyers whose bills fall in a month passed in as a "month/year" string, and shows them
 * through ExpiryBillAdapter. newInstance packs the month and a fixed type into the arguments,
 * onCreate unpacks them, and onCreateView builds the whole list synchronously. onCreateView calls
 * equals on type, so it depends on onCreate having read the arguments first.
 */
package app.expiry;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import data.BillRepository;
import app.invoice.ui.BuyerBillUtils;

import com.lanrafen.pharmainvoice.R;

import java.util.ArrayList;
import java.util.List;

public class ExpiryFragment extends Fragment {
  public String dateMonthYear;
  public ImageView noDataImage;
  public RecyclerView recyclerView;
  public String type;
  public ArrayList<app.expiry.ExpiryItem> items = new ArrayList<>();
  /**
   * Counts the buyers added, not their bills, so after onCreateView it equals items.size().
   */
  public int billCount = 0;

  @Override
  public final void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    Bundle arguments = getArguments();
    if (arguments != null) {
      this.type = arguments.getString("type");
      this.dateMonthYear = getArguments().getString("date_mm_yy");
    }
  }

  public static ExpiryFragment newInstance(String str) {
    ExpiryFragment expiryFragment = new ExpiryFragment();
    Bundle bundle = new Bundle();
    // The type is always "bills", the only value onCreateView acts on.
    bundle.putString("type", "bills");
    bundle.putString("date_mm_yy", str);
    expiryFragment.setArguments(bundle);
    return expiryFragment;
  }

  @Override
  public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
    View inflate = layoutInflater.inflate(R.layout.fragment_expiry, viewGroup, false);
    this.recyclerView = (RecyclerView) inflate.findViewById(R.id.near_expiry_bills_list);
    this.noDataImage = (ImageView) inflate.findViewById(R.id.imgNoData);
    if (this.type.equals("bills")) {
      String str = this.dateMonthYear;
      this.billCount = 0;
      int buyerCount = BillRepository.getBuyerCount(getContext());
      // A fresh list is made on each onCreateView, so recreating the view does not duplicate rows.
      this.items = new ArrayList<>();
      this.recyclerView.setHasFixedSize(true);
      this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
      // Buyer ids are walked from buyerCount down to 1, so the highest id comes first; buyers with
      // no bills in the month are skipped below.
      for (int i = buyerCount; i >= 1; i--) {
        List<Integer> billIdsForMonth = BuyerBillUtils.getBillIdsForMonth(getContext(), i, str);
        app.expiry.ExpiryItem expiryItem = new app.expiry.ExpiryItem(i, str, billIdsForMonth);
        if (billIdsForMonth.size() > 0) {
          this.billCount++;
          this.items.add(expiryItem);
        }
      }
      // 8 and 0 are View.GONE and View.VISIBLE, so the no-data image is hidden as soon as one
      // buyer row exists.
      this.noDataImage.setVisibility(this.billCount > 0 ? 8 : 0);
      this.recyclerView.setAdapter(new ExpiryBillAdapter(this.items, getContext()));
    }
    return inflate;
  }
}
