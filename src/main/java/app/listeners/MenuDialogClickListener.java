package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.bills.ui.ActionClickListener;
import app.bills.ui.BillDialogClickListener;

import com.lanrafen.pharmainvoice.BaseActivity;
import com.lanrafen.pharmainvoice.NearExpiry2Activity;
import com.lanrafen.pharmainvoice.NewHomeActivity;
import com.lanrafen.pharmainvoice.R;
import com.lanrafen.pharmainvoice.bills.ViewBill2Activity;

import java.util.Objects;

//Cases : 
//case ZERO:		Go to near expiry list
//default:			Show bill template dialog
public final class MenuDialogClickListener implements View.OnClickListener{


	/**
	 * onClick casts this per variant: 0 needs NewHomeActivity, any other value ViewBill2Activity.
	 */
	public final int variant;
	public final BaseActivity activity;
	
	@Override
	public void onClick(View clk)
	{
		switch(variant)
		{
		default:
			final Dialog templDiag;
			final ViewBill2Activity viewBillsCtx = (ViewBill2Activity) activity;
			//Open up dialog for Template
			templDiag = new Dialog(viewBillsCtx);
			Window diagBillTemplate = templDiag.getWindow();
			Objects.requireNonNull(diagBillTemplate).getAttributes().windowAnimations = 
					R.style.DialogAnimation_up_down;
			templDiag.setTitle("");
			templDiag.setContentView(R.layout.diag_template_list);
			//Get the list elements

			final LinearLayout container = templDiag.findViewById(R.id.templShowDiagContainer);
			// Clears the container so only rows added below appear.
			container.removeAllViews();
			// Paid bills get two rows from templt_array_gst, others three from templt_array. i is
			// both the array index and the number handed to each row's listener, so the arrays
			// need at least 2 and 3 entries.
			if(viewBillsCtx.isPaid)
			{
				for(int i = 0 ; i < 2 ; i++) 
				{
					//For each, create a template & add it.
					final View rowBillTemplate = viewBillsCtx.getLayoutInflater().inflate(
							R.layout.templt_list_layout_new, container, false);
					final TextView billTemplName = rowBillTemplate.findViewById(R.id.txtTemplName);
					billTemplName.setText(viewBillsCtx.getResources().getStringArray(R.array.templt_array_gst)[i]);
					rowBillTemplate.setOnClickListener(new BillDialogClickListener(viewBillsCtx, i, templDiag));
					//add to linear layout dialog2
					container.addView(rowBillTemplate);
				}
			}
			else
			{
				for(int i = 0 ; i < 3 ; i++) 
				{
					//For each, create a template & add it.
					final View rowBillTemplate = viewBillsCtx.getLayoutInflater().inflate(
							R.layout.templt_list_layout_new, container, false);
					final TextView billTemplName = rowBillTemplate.findViewById(R.id.txtTemplName);
					billTemplName.setText(viewBillsCtx.getResources().getStringArray(R.array.templt_array)[i]);
					rowBillTemplate.setOnClickListener(new ActionClickListener(viewBillsCtx, i, templDiag));
					//add to linear layout dialog2
					container.addView(rowBillTemplate);
				}
			}

			diagBillTemplate = templDiag.getWindow();
			// The background is made transparent before show() so the layout's own background is
			// what appears.
			Objects.requireNonNull(diagBillTemplate).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			templDiag.show();
			break;
		case  0:
		{
			final NewHomeActivity homeCtx = (NewHomeActivity) activity;
			homeCtx.startActivity(new Intent(homeCtx, NearExpiry2Activity.class));
			break;
		}
		}
	}
	
	public MenuDialogClickListener(BaseActivity modCtx, int cases) 
	{
    	variant = cases;
    	activity = modCtx;
	}
}
