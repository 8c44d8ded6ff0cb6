/*
 * Shows bill items in a grid that is rebuilt on every resume. onResume reads a count from
 * BillRepository and shows the no-data image only when it is zero or less. For a positive count it
 * builds items from BuyerBillUtils' sorted id list. If that throws, it builds them from a
 * colon-separated id string instead, and then appends any missing ids. The views are looked up in
 * onCreateView, so onResume depends on that having run.
 */
package app.invoice.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import data.BillRepository;
import app.listeners.ObjectClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class MonthBillsFragment extends androidx.fragment.app.Fragment
{

	public static final int NONE = 0;
	public ImageView noData;
	public TextView newBuyerTxt;
	public RecyclerView rvBuyers;

	public int totalBills;

	public MonthBillsFragment()
	{

	}

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		View view = inflater.inflate(com.lanrafen.pharmainvoice.R.layout.fragment_customers_list, container, false);

		rvBuyers = (RecyclerView) view.findViewById(com.lanrafen.pharmainvoice.R.id.rv_customers_list);

		newBuyerTxt = (TextView) view.findViewById(com.lanrafen.pharmainvoice.R.id.txtNewBuyr);

		LinearLayout noDataContainer = (LinearLayout) view.findViewById(com.lanrafen.pharmainvoice.R.id.lay_no_bills_cont);

		noData = (ImageView) view.findViewById(com.lanrafen.pharmainvoice.R.id.imgNoData);

		newBuyerTxt.setOnClickListener(new ObjectClickListener(this, 2));


		return view;
	}


	@Override
	public final void onResume()
	{
		super.onResume();
		// With a count of zero or less the grid keeps whatever adapter it had; only the image
		// changes.
		totalBills = BillRepository.getBuyerCount(getContext());

		if(totalBills>0)

			noData.setVisibility(View.GONE);

		else noData.setVisibility(View.VISIBLE);

		if(totalBills>0)
		try
		{populateBills();}

		catch(Exception e) {

			e.printStackTrace();

			// Fallback: build the list from the stored id string, then add the missing ids
			String billIdsString = BuyerBillUtils.getRecentBillString(getContext());

			// Splitting then reversing puts the last stored id first, so "3:5:1" becomes [1, 5,
			// 3].
			ArrayList<String> billIdsEncoded = new ArrayList<String>(Arrays.asList(billIdsString.split(":")));

			Collections.reverse(billIdsEncoded);

			rvBuyers.setHasFixedSize(true);

			int column_count = (getResources().getInteger(com.lanrafen.pharmainvoice.R.integer.monthbills_per_row));
			rvBuyers.setLayoutManager(new GridLayoutManager(getContext(), column_count));

			items = new ArrayList<>();

			for (String billIdEncoded : billIdsEncoded) {

				// Each token must parse as an int. A bad token throws from inside this catch
				// block, and nothing here catches it.
				int	billId = Integer.parseInt(billIdEncoded);

				BuyerItem bill = new BuyerItem(billId);

					items.add(bill);
			}

			// Ids from the count down to 1 that are not in the string are appended in descending
			// order. With count 5 and tokens [1, 5, 3], ids 4 and then 2 are added, giving 1, 5,
			// 3, 4, 2. The match is on exact text, so "05" does not count as 5.
			int n = totalBills;

			while(n>=1)
			{
				if(!billIdsEncoded.contains((n)+""))
				{
					BuyerItem bill = new BuyerItem(n);

					items.add(bill);
				}

				n--;
			}

			BuyerAdapter adp_billsList = new BuyerAdapter(items, getContext());

			rvBuyers.setAdapter(adp_billsList);

		}
	}

	public final void populateBills()
	{
		rvBuyers.setHasFixedSize(true);


		// The number of columns comes from an integer resource, so it can differ by device
		// configuration.
		int column_count = (getResources().getInteger(com.lanrafen.pharmainvoice.R.integer.monthbills_per_row));
		rvBuyers.setLayoutManager(new GridLayoutManager(getContext(), column_count));

		items = new ArrayList<>();

		java.util.List<Integer> billIds = BuyerBillUtils.getSortedBillIdsAll(getContext());

		for (int billId : billIds)
		{

			BuyerItem item = new BuyerItem(billId);

			items.add(item);

		}
		BuyerAdapter adp_billsList = new BuyerAdapter(items, getContext());
		rvBuyers.setAdapter(adp_billsList);
	}

	/**
	 * Replaced with a new list on each build and handed to a new adapter.
	 */
	public ArrayList<BuyerItem> items;

}
