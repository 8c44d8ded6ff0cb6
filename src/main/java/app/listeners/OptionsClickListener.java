package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.ClickUtils;

import com.lanrafen.pharmainvoice.AboutUs;
import com.lanrafen.pharmainvoice.BaseActivity;
import com.lanrafen.pharmainvoice.EnterPinActivity;
import com.lanrafen.pharmainvoice.MyBusinessActivity;
import com.lanrafen.pharmainvoice.NewHomeActivity;
import com.lanrafen.pharmainvoice.R;
import com.lanrafen.pharmainvoice.ViewBillData;

import java.util.Objects;

//Cases :
//case ZERO:	Show app store
//case ONE:		Send feature request mail
//case TWO:		Go to my business
//default:		Show bill template dialog
public final class OptionsClickListener implements View.OnClickListener{

	/**
	 * onClick casts this per variant: 0 needs AboutUs, 1 EnterPinActivity, 2 NewHomeActivity, any
	 * other value ViewBillData.
	 */
	public final int variant;
	public final BaseActivity activity;
	
	@Override
	public final void onClick(View clk)
	{
		switch (variant) {
		case 0:
			final BaseActivity appStoreCtx = (AboutUs) activity;
			ClickUtils.preventDoubleClick(clk);
			appStoreCtx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.otherapp")));
			break;
		case 1:
			final BaseActivity feedCtx = (EnterPinActivity) activity;
			// Subject and body go through Uri.encode so spaces and symbols survive in the mailto
			// query.
			final Uri uri = Uri.parse(
					"mailto:support@app-maker.example?subject=" + Uri.encode("Feature request on Pharmoice app")
					+ "&body=" + Uri.encode("")
					);
			// ACTION_VIEW with a mailto URI lets the system pick a mail app. With none installed,
			// startActivity throws ActivityNotFoundException.
			final Intent mailIntent = new Intent(Intent.ACTION_VIEW).setData(uri);
			feedCtx.startActivity(mailIntent);
			break;
		case 2:
			final NewHomeActivity myBusinessCtx = (NewHomeActivity) activity;
			myBusinessCtx.startActivity(new Intent(myBusinessCtx, MyBusinessActivity.class));
			break;
		default: 
			final Dialog optionsDialog;
			final ViewBillData optionsDialogCtx = (ViewBillData) activity;

			optionsDialog = new Dialog(optionsDialogCtx);
			final Window diagBillTemplate = optionsDialog.getWindow();
            Objects.requireNonNull(diagBillTemplate).getAttributes().windowAnimations = 
					R.style.DialogAnimation_up_down;
			optionsDialog.setTitle("");
			optionsDialog.setContentView(R.layout.diag_template_list);
			//Get the list elements

			final LinearLayout container = optionsDialog.findViewById(R.id.templShowDiagContainer);
			container.removeAllViews();
			// Signed bills get two rows from templt_array_gst, others three from templt_array. i
			// is both the array index and the number passed to each row's listener.
			if(optionsDialogCtx.isDigitalSigned)
			{
				for(int i = 0 ; i < 2 ; i++) 
				{
					//For each, create a template & add it.
					final View rowBillTemplate = optionsDialogCtx.getLayoutInflater().inflate(
							R.layout.templt_list_layout_new, container, false);
					final TextView billTemplName = rowBillTemplate.findViewById(R.id.txtTemplName);
					billTemplName.setText(optionsDialogCtx.getResources().getStringArray(R.array.templt_array_gst)[i]);
					rowBillTemplate.setOnClickListener(new BillViewClickListener(optionsDialogCtx, i, optionsDialog));
					//add to linear layout dialog2
					container.addView(rowBillTemplate);
				}
			}
			else
			{
				for(int i = 0 ; i < 3 ; i++) 
				{
					//For each, create a template & add it.

					final View rowBillTemplate = optionsDialogCtx.getLayoutInflater().inflate(
							R.layout.templt_list_layout_new, container, false);
					final TextView billTemplName = rowBillTemplate.findViewById(R.id.txtTemplName);
					billTemplName.setText(optionsDialogCtx.getResources().getStringArray(R.array.templt_array)[i]);
					rowBillTemplate.setOnClickListener(new ViewBillSaveClickListener(optionsDialogCtx, i, optionsDialog));
					//add to linear layout dialog2
					container.addView(rowBillTemplate);
				}
			}

			Objects.requireNonNull(diagBillTemplate).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			optionsDialog.show();
			break;
		}
	}

	public OptionsClickListener(BaseActivity modCtx, int cases) 
	{
    	variant = cases;
    	activity = modCtx;
	}
}
