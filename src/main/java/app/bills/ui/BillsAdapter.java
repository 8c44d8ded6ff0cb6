/*
 * Lists bills in a RecyclerView grid of cards, with binding split in two. Each bind tags the
 * holder with the bill id and runs a BillHeaderLoader on a fresh single-thread executor, which
 * reads stored data and posts a BillCardBinder to the main looper. That binder drops its result
 * when the tag no longer matches, so fast scrolling cannot paint one bill's data onto a recycled
 * card.
 */
package app.bills.ui;

import android.view.LayoutInflater;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrafen.pharmainvoice.R;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BillsAdapter extends RecyclerView.Adapter<BillsAdapter.BillViewHolder> {
   public final Context context;
   /**
    * The list is kept as passed and read by index on every bind and count, so bound positions must
    * stay within its size.
    */
   public final List<BillListItem> bills;

   @Override
   public final void onBindViewHolder(BillViewHolder holder, int position) {
      int billId = this.bills.get(position).billId;
      // A new executor per bind means loads for different cards run on separate threads instead of
      // queuing behind each other.
      ExecutorService executor = Executors.newSingleThreadExecutor();
      Handler handler = new Handler(Looper.getMainLooper());
      // The bill id goes into the loader's position argument, and every later lookup treats it as
      // the bill id. The holder is tagged with it, so a load for the bill it showed before is dropped.
      holder.itemView.setTag(billId);
      executor.execute(new BillHeaderLoader(this, billId, handler, holder));
      // shutdown only stops new work; the already queued loader still runs, and the thread ends
      // after it.
      executor.shutdown();
   }

   @Override
   public final BillViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bills_list_layout_grid, parent, false);
      return new BillViewHolder(itemView);
   }

   @Override
   public final int getItemCount() {
      return this.bills.size();
   }

   public BillsAdapter(List<BillListItem> bills, Context context) {
      this.bills = bills;
      this.context = context;
   }

   /**
    * Looks up the card's child views once per inflated item, so later binds skip findViewById.
    */
   public static final class BillViewHolder extends RecyclerView.ViewHolder {
      public ProgressBar loadingSpace;
      public TextView billName;
      public TextView billDate;
      public TextView billTotal;
      public TextView billTo;
      public ImageView buyerPhoto;
      public LinearLayout listLayout;
      public LinearLayout nearingExpiryLayout;

      public BillViewHolder(View itemView) {
         super(itemView);
         this.loadingSpace = (ProgressBar)itemView.findViewById(R.id.spaceLoading);
         this.billName = (TextView)itemView.findViewById(R.id.txtBillName);
         this.billTotal = (TextView)itemView.findViewById(R.id.txtBillTot);
         this.buyerPhoto = (ImageView)itemView.findViewById(R.id.buyrDp);
         this.billTo = (TextView)itemView.findViewById(R.id.txtBillTo);
         this.billDate = (TextView)itemView.findViewById(R.id.txtBillDate);
         this.listLayout = (LinearLayout)itemView.findViewById(R.id.layListItem);
         LinearLayout addedToLedgerLayout = (LinearLayout)itemView.findViewById(R.id.layIsAddedToLedger);
         this.nearingExpiryLayout = (LinearLayout)itemView.findViewById(R.id.layIsNearingExp);
         LinearLayout addedPaidLayout = (LinearLayout)itemView.findViewById(R.id.layIsAddedPaid);
      }
   }
}
