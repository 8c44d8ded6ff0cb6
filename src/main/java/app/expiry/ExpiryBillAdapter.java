/*
 * Shows, for one chosen month, each buyer whose bills hold products expiring in that month. Each
 * buyer is a RecyclerView row with one nested block per bill and one text line per matching
 * product. Rows come from a list of ExpiryItem built elsewhere, each carrying a buyer id, the
 * month string and that buyer's bill ids. Binding reads names, avatars, bill numbers, product
 * descriptions and expiry dates from repository and preference helpers on the calling thread, and
 * it inflates the nested views again every time a row is bound.
 */
package app.expiry;

import app.expiry.BillExpiryHelper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.billing.BillHelper;
import app.bills.ui.BillPrefs;
import data.BillRepository;
import app.invoice.ui.BuyerBillUtils;
import helpers.PrefsHelper;

import com.lanrafen.pharmainvoice.R;

import java.util.List;

public final class ExpiryBillAdapter extends RecyclerView.Adapter {
  public final Context context;
  /**
   * The caller's list is kept as given, not copied, so getItemCount and binding see any later
   * change to it once RecyclerView is notified.
   */
  public final List<app.expiry.ExpiryItem> items;

  @Override // androidx.recyclerview.widget.RecyclerView.Adapter
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    // The view type is ignored and every row uses the same layout; inflating with attachToRoot
    // false leaves attaching the view to RecyclerView.
    return new BuyerViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.expiry_list_layout, viewGroup, false));
  }

  public static final class BuyerViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout billsLayout;
    public ImageView buyerImage;
    public TextView buyerName;

    public BuyerViewHolder(View view) {
      super(view);
      this.buyerImage = (ImageView) view.findViewById(R.id.buyrDp);
      this.buyerName = (TextView) view.findViewById(R.id.txtBuyrName);
      this.billsLayout = (LinearLayout) view.findViewById(R.id.layExpiredBillCont);
    }
  }

  @Override // androidx.recyclerview.widget.RecyclerView.Adapter
  public int getItemCount() {
    return this.items.size();
  }

  public ExpiryBillAdapter(List<app.expiry.ExpiryItem> list, Context context) {
    this.context = context;
    this.items = list;
  }

  @Override // androidx.recyclerview.widget.RecyclerView.Adapter
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
    BuyerViewHolder buyerViewHolder = (BuyerViewHolder) holder;
    app.expiry.ExpiryItem expiryItem = this.items.get(i);
    int buyerId = expiryItem.buyerId;
    buyerViewHolder.buyerName.setText(BillRepository.getBuyerName(this.context, buyerId));
    buyerViewHolder.buyerImage.setImageDrawable(BuyerBillUtils.buildAvatar(BillRepository.getNickName(this.context, buyerId), buyerId, 12));
    List<Integer> billIds = expiryItem.billIds;
    String dateMonthYear = expiryItem.dateMonthYear;
    // Holders are recycled, so without this clear the bill blocks of a previously bound buyer
    // would stay in the row.
    buyerViewHolder.billsLayout.removeAllViews();
    for (int billIndex = 0; billIndex < billIds.size(); billIndex++) {
      // The block is inflated without a parent, so the layout params of its root apply only once
      // it is added to billsLayout below.
      View billView = LayoutInflater.from(this.context).inflate(R.layout.expiry_inner_list_layout, (ViewGroup) null, false);
      TextView billName = (TextView) billView.findViewById(R.id.txtBillName);
      LinearLayout productsLayout = (LinearLayout) billView.findViewById(R.id.innerExpiryLay);
      billName.setText("Bill no. " + BillHelper.getBillNo(this.context, billIds.get(billIndex).intValue()));
      productsLayout.removeAllViews();
      // Product slots are numbered from 1, and the bound (the bill's product count plus one) is
      // fetched again on every pass.
      for (int productIndex = 1; productIndex <= BillHelper.getBillProductCount(this.context, billIds.get(billIndex)) + 1; productIndex++) {
        int billId = billIds.get(billIndex).intValue();
        Context ctx = this.context;
        PrefsHelper.getPrefs(ctx, "SP_BILLS");
        // dateMonthYear must be "month/year" with both parts integers, for example "3/25"; any
        // other format makes the split index or parseInt throw.
        int month = Integer.parseInt(dateMonthYear.split("/")[0]);
        int year = Integer.parseInt(dateMonthYear.split("/")[1]);
        int expiryMonth = BillPrefs.getBillMonth(ctx, billId, productIndex);
        int expiryYear = BillPrefs.getBillYear(ctx, billId, productIndex);
        // A stored year of 0 stays 0, so the expiryYear > 0 test drops products with no year set;
        // any other stored year is raised by 19 before the comparison.
        if (expiryYear == 0) {
          expiryYear = 0;
        } else {
          expiryYear += 19;
        }
        // only list products whose expiry month matches the selected month
        if (expiryMonth > 0 && expiryYear > 0 && (expiryMonth + (expiryYear * 12) == month + (year * 12))) {
          // Reached only when the month-plus-twelve-times-year totals agree: for "3/25" the target
          // is 3 + 25*12 = 303, so month 3 with adjusted year 25 matches, while month 3 with year
          // 24 (291) does not.
          View productView = LayoutInflater.from(this.context).inflate(R.layout.simple_text_layout, (ViewGroup) null, false);
          TextView productText = (TextView) productView.findViewById(R.id.txtSimpleText);
          PrefsHelper.getPrefs(this.context, "SP_BILLS");
          productText.setText("product : " + BillPrefs.getProdDesc(this.context, billIds.get(billIndex).intValue(), productIndex) + " with Exp. date : " + BillExpiryHelper.getProdExpiry(this.context, billIds.get(billIndex).intValue(), productIndex));
          productsLayout.addView(productView);
        }
      }
      // A bill block is added even when none of its products matched, so a bill can show with an
      // empty product list.
      buyerViewHolder.billsLayout.addView(billView);
    }
  }
}
