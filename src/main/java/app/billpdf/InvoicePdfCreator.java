/*
 * Renders one bill as a single-page PDF invoice, saves it in the app's external documents folder,
 * then opens it in a viewer. createInvoicePdf draws everything onto one page canvas in a fixed
 * order: signature, QR code, logo and its frame, headings, ruled boxes, buyer and seller blocks,
 * column headers, one line per product row, then the totals. Bill, buyer and seller values come
 * from static lookups keyed by bill number, row number and buyer id. getGstRateLabel turns a whole
 * GST rate into the per-half percentage printed in the CGST and SGST columns. The page is finished
 * before the document is written, and the document is closed before the viewer is scheduled.
 */
package app.billpdf;

import app.expiry.BillExpiryHelper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.pdf.PdfDocument;
import android.graphics.pdf.PdfDocument.Page;
import android.graphics.pdf.PdfDocument.PageInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import app.billing.BillAmounts;
import app.billing.BillHelper;
import app.bills.ui.BillPrefs;
import app.invoice.BillSettings;
import app.offline.OfflineSignalUtils;

import barcode.QrCodeGenerator;

import com.lanrafen.pharmainvoice.R;

import db.GstRateLookup;

import app.permissions.PermissionHelper;

import app.text.TextDrawer;

import app.compat.content.ColorResolver;

import app.util.ClickUtils;
import helpers.PrefsHelper;

import com.google.zxing.WriterException;

import data.BillRepository;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Holder for the two static methods; every coordinate below is in page points on the fixed page
 * size set in createInvoicePdf.
 */
public final class InvoicePdfCreator {
	
	  /**
	   * Builds, writes and opens the PDF for billNumber; fileName is given without extension and
	   * gets ".pdf" appended. mContext is cast to Activity for the permission request, so it must
	   * be an Activity. One Paint, p1, is reused and reconfigured throughout, so each block sets
	   * the size, alignment, typeface and colour it relies on instead of inheriting them from the
	   * block before.
	   */
	  public static void createInvoicePdf(Context mContext, int billNumber, String fileName) {
    		PdfDocument document = new PdfDocument();
    		// One page, 570 wide by 408 high; all drawing coordinates below assume these bounds.
    		PageInfo pageInfo = new PageInfo.Builder(570, 408, 1)
    		                           .create();
    		    Page page = document.startPage(pageInfo);              
    		    Canvas canvas = page.getCanvas();
    		    canvas.setDensity(72);
      		      		    
    		    // The signature image and its caption are drawn only for signed bills; unsigned
    		    // bills keep just the printed signatory lines drawn later.
    		    if(BillHelper.isBillSigned(mContext, billNumber)){
    		    	final Bitmap digiSignBitmap = ClickUtils.getSignatureBitmap(mContext);
    		    	Drawable digiSign = new BitmapDrawable(mContext.getResources(), digiSignBitmap);
    		    	Paint d = new Paint();
    		    	d.setTypeface(OfflineSignalUtils.getFontByName(mContext, "UBUNTU"));
    		    	d.setTextAlign(Align.RIGHT);
    		    	d.setTextSize(6f);
    		    	d.setColor(OfflineSignalUtils.getTextColor(mContext));
    		    	// The image is fitted into a 54 by 27 box above the caption, whose right edge
    		    	// at x 554 lines up with the other right-aligned signatory text.
    		    	digiSign.setBounds(new Rect(496,367,550,394));
    		    	digiSign.draw(canvas);
    		    	canvas.drawText("(DIGITALLY SIGNED)", 554,400, d);
    		  	}
      	    	    		    	    		
    		try {
    			// The QR code encodes the app link string resource and is placed as a 50 by 50
    			// square in the top-right corner.
    			QrCodeGenerator qrCodeGenerator = new QrCodeGenerator(mContext.getString(R.string.app_link_kuaar));
    			final Bitmap bitmap = qrCodeGenerator.toBitmap();
    			Drawable dr = new BitmapDrawable(mContext.getResources(), bitmap);
    			dr.setBounds(new Rect(510,6,560,56));
    			dr.draw(canvas);

    		} catch (WriterException wex) {            		
    			Log.e("GST KUAAR", wex.toString());
    		}
    		
    			    		
    		// drawing logo icon
    		Paint p1 = new Paint();
    		
    			// The app icon fills an 18 by 18 square under the QR code; the frame segments that
    			// follow are drawn just beneath it, between x 526 and 544 and y 71 and 89.
    			Drawable dr = ClickUtils.getAppIcon(mContext);
    			dr.setBounds(new Rect(526,53,544,71));
    			dr.draw(canvas);
    		
    		// drawing company logo frame
    		 int iconFrame = ColorResolver.getColor(mContext, R.color.logoGreenColor);    		    
    		 	// The stroke width is saved and set to 1 for the frame segments, then restored
    		 	// once the frame is done.
    		 	float tmp = p1.getStrokeWidth();
    		 	p1.setStrokeWidth(1f);
    		    
    		    BillExpiryHelper.drawColoredHorizontalLine(p1, iconFrame, canvas, 71, 532, 538);
    		    BillExpiryHelper.drawColoredHorizontalLine(p1, iconFrame, canvas, 77, 526, 532);
    		    BillExpiryHelper.drawColoredHorizontalLine(p1, iconFrame, canvas, 83, 526, 544);
    		    BillExpiryHelper.drawColoredHorizontalLine(p1, iconFrame, canvas, 89, 532, 538);
    		    
    		    BillExpiryHelper.drawColoredHorizontalLine(p1, iconFrame, canvas, 77, 538, 544);
    		    BillExpiryHelper.drawLogoFrameLine(p1, iconFrame, canvas);
    		    
    		    BillExpiryHelper.drawColoredVerticalLine(p1, iconFrame, canvas, 526, 77, 83);
    		    BillExpiryHelper.drawColoredVerticalLine(p1, iconFrame, canvas, 532, 71, 77);
    		    BillExpiryHelper.drawColoredVerticalLine(p1, iconFrame, canvas, 532, 83, 89);
    		    BillExpiryHelper.drawColoredVerticalLine(p1, iconFrame, canvas, 538, 71, 89);
    		    
    		    BillExpiryHelper.drawColoredVerticalLine(p1, iconFrame, canvas, 544, 77, 83);
    		    
    		p1.setStrokeWidth(tmp);
    		
    		// A fresh Paint drops the frame colour and stroke settings before the title text is
    		// drawn.
    		p1 = new Paint();
    		p1.setColor(OfflineSignalUtils.getTextColor(mContext));    		
    		p1.setTypeface(OfflineSignalUtils.getFontByName(mContext, "ROBOTO_BOLD"));
    		p1.setTextSize(12f);
    		p1.setTextAlign(Align.CENTER);
    		canvas.drawText("TAX INVOICE", 454, 25, p1);
    		String fixedJurisCity = BillSettings.getFixedJurisCity(mContext);
    		
    		p1.setTextSize(9f);
    		p1.setTextAlign(Align.LEFT);
    		// The subtitle depends on whether the bill is stored as a credit bill.
    		canvas.drawText(BillHelper.isBillCredit(mContext, billNumber) ? "CREDIT INVOICE":"CASH INVOICE", 398, 38, p1);
    		
    		p1.setTextAlign(Align.CENTER);
    		p1.setTextSize(7f);
    		p1.setTypeface(OfflineSignalUtils.getFontByName(mContext, "ROBOTO_MEDIUM"));
    		canvas.drawText("pharmoice", 535, 78, p1);
    		p1.setTextAlign(Align.LEFT);
    		
    		p1.setTextSize(8f);
    		p1.setTextAlign(Align.RIGHT);    		
    		// Right alignment at x 554 keeps the company name and "Auth. Signatory" flush with the
    		// right edge whatever their length.
    		canvas.drawText("for " + BillSettings.getFixedEntreprize(mContext), 554, 370, p1);
    		canvas.drawText("Auth. Signatory", 554, 393, p1);
    		
    		p1.setTextSize(8f);    		
    		
    		p1.setTextSize(5f);
    		p1.setTextAlign(Align.LEFT);
    		    		
    		// Terms lines at 5pt run down the left margin 7 points apart, with the configured
    		// jurisdiction city inserted into the second.
    		canvas.drawText("Goods once sold cannot be taken back.", 13, 370, p1);
    		canvas.drawText("Subject to " + fixedJurisCity + " Jurisdiction only.", 13, 377, p1);
    		
    		
    		canvas.drawText("interest @ 24% will be charged if not paid within 21 days. ", 13, 384, p1);
    		
    		// TextDrawer.drawText returns the Paint that the following code keeps using, so its
    		// result replaces p1 before the line colour is set.
    		p1 = TextDrawer.drawText(canvas, "ONCE SOLD,BUYER IS RESPONSIBLE FOR MAINTAINING PRESCRIBED STORAGE CONDITIONS", 13, 391, p1);   		
    		p1.setColor(OfflineSignalUtils.getLineColor(mContext));
    		p1.setStrokeWidth(.5f);
    		    		
    		// Ruled boxes and lines use the line colour at a half-point stroke. The horizontals at
    		// 342, 354 and 366 sit just under the total labels drawn at 333, 345 and 357.
    		BillExpiryHelper.drawBox(p1, canvas, 0, -18, 14, 556, 28, 100);
    		BillExpiryHelper.drawHorizontalLine(p1, canvas, 55, 65, 165);              
    		BillExpiryHelper.drawBox(p1, canvas, 0, -18, 216, 395, 28, 100); // header middle
    		BillExpiryHelper.drawVerticalLine(p1, canvas, 514, 28, 100); //header right
    		BillExpiryHelper.drawBox(p1, canvas, 0, -18, 14, 556, 104, 128); // header lower most              
    		BillExpiryHelper.drawBox(p1, canvas, 0, -18, 14, 556, 128, 378); // main table
    		BillExpiryHelper.drawHorizontalLine(p1, canvas, 366, 14, 556);
    		BillExpiryHelper.drawHorizontalLine(p1, canvas, 354, 14, 556); //total row
    		BillExpiryHelper.drawHorizontalLine(p1, canvas, 342, 14, 556); //total row
    		
    		// The buyer block starts at x 220, with lines about 10 points apart, all looked up by
    		// the buyer id stored on the bill.
    		p1 = new Paint();
    		p1.setColor(OfflineSignalUtils.getTextColor(mContext));
    		p1.setTextAlign(Align.LEFT);
    		p1.setTypeface(OfflineSignalUtils.getFontByName(mContext, "ROBOTO_MEDIUM"));
    		p1.setTextSize(7f);
    		canvas.drawText("To", 220, 20, p1);
    		p1.setTypeface(OfflineSignalUtils.getFontByName(mContext, "ROBOTO_BOLD"));
    		int buyerId = BillHelper.getBillBuyerId(mContext, billNumber);
    		canvas.drawText(BillRepository.getBuyerName(mContext, buyerId), 220, 30, p1);
    		p1.setTypeface(OfflineSignalUtils.getFontByName(mContext, "ROBOTO_MEDIUM"));
    		canvas.drawText(BillRepository.getBuyerAddress(mContext, buyerId), 220, 40, p1);
    		canvas.drawText("DL No : " + BillRepository.getBuyerDlNo(mContext, buyerId), 220, 50, p1);
    		canvas.drawText("e-mail : " + BillRepository.getBuyerEmail(mContext, buyerId), 220, 69, p1);
    		canvas.drawText("Phone : " + BillRepository.getBuyerPhone(mContext, buyerId), 220, 78, p1);
    		//tax or aadhaar selector
    		int tax = BillRepository.getBuyerType(mContext, buyerId);
    		// Buyer type picks the tax id label: 0 gives "GSTIN : ", 1 gives "PAN : ", and any
    		// other value gives "ADH No : ".
    		String selectedtaxLabel = tax == 0 ? "GSTIN : " : (tax == 1 ? "PAN : " :"ADH No : ");     		
    		p1 = TextDrawer.drawText(canvas, new StringBuilder(selectedtaxLabel).append(BillRepository.getBuyerTaxId(mContext, buyerId)).toString(),220, 60, p1);
    		
    		//company info
    		p1.setColor(OfflineSignalUtils.getTextColor(mContext));
    		p1.setTextAlign(Align.CENTER);
    		p1.setTextSize(10f);
    		p1.setTypeface(OfflineSignalUtils.getFontByName(mContext, "ROBOTO_BOLD"));
    		
    		// The seller name is sized by length to fit the left header cell, centred at x 115.
    		// When the spread name has 47 characters or fewer, it is drawn at the 10pt set above.
    		// Otherwise the plain name is used: 10pt up to 30 characters, 9pt for 31 to 37, 8pt
    		// for 38 to 42 and 7pt beyond. For example, a 40-character name with a 50-character
    		// spread name is drawn at 8pt on y 22, with the bracketed distributors line at 6pt on
    		// y 32.
    		if(BillSettings.getFixedEntreprizeSpread(mContext).length() > 47){
    			if(BillSettings.getFixedEntreprize(mContext).length() > 30){
    				if(BillSettings.getFixedEntreprize(mContext).length() > 37){
    					if(BillSettings.getFixedEntreprize(mContext).length() > 42){
    						
		    			p1.setTextSize(7f);
		    			canvas.drawText(BillSettings.getFixedEntreprize(mContext), 115, 21, p1);
		    			p1.setTypeface(OfflineSignalUtils.getFontByName(mContext, "ROBOTO_MEDIUM"));
		    			p1.setTextSize(6f);
		    			canvas.drawText(new StringBuilder("(").append(BillSettings.getFixedDistributorsSpread(mContext)).append(")").toString(), 115, 31, p1);
    					
    					} else {
    		    			p1.setTextSize(8f);
    		    			canvas.drawText(BillSettings.getFixedEntreprize(mContext), 115, 22, p1);
    		    			p1.setTypeface(OfflineSignalUtils.getFontByName(mContext, "ROBOTO_MEDIUM"));
    		    			p1.setTextSize(6f);
    		    			canvas.drawText(new StringBuilder("(").append(BillSettings.getFixedDistributorsSpread(mContext)).append(")").toString(), 115, 32, p1);
    				}
    					
    				} else {
    	    			p1.setTextSize(9f);
    	    			canvas.drawText(BillSettings.getFixedEntreprize(mContext), 115, 22, p1);
    	    			p1.setTypeface(OfflineSignalUtils.getFontByName(mContext, "ROBOTO_MEDIUM"));
    	    			p1.setTextSize(6f);
    	    			canvas.drawText(new StringBuilder("(").append(BillSettings.getFixedDistributorsSpread(mContext)).append(")").toString(), 115, 32, p1);
    			}
    					
    			} else {
    				canvas.drawText(BillSettings.getFixedEntreprize(mContext), 115, 23, p1);
	    			p1.setTypeface(OfflineSignalUtils.getFontByName(mContext, "ROBOTO_MEDIUM"));
	    			p1.setTextSize(6f);
	    			canvas.drawText(new StringBuilder("(").append(BillSettings.getFixedDistributorsSpread(mContext)).append(")").toString(), 115, 33, p1);    				
    		}
    		} else {
    			canvas.drawText(BillSettings.getFixedEntreprizeSpread(mContext), 115, 23, p1);
    			p1.setTypeface(OfflineSignalUtils.getFontByName(mContext, "ROBOTO_MEDIUM"));
    			p1.setTextSize(6f);
    			canvas.drawText(new StringBuilder("(").append(BillSettings.getFixedDistributorsSpread(mContext)).append(")").toString(), 115, 33, p1);    			
    		}

    		// The address and contact lines keep the 6pt medium face left by the name block, since
    		// every branch above ends by setting it.
    		p1.setTextAlign(Align.LEFT);
    		canvas.drawText(BillSettings.getFixedAddress1(mContext), 17, 45, p1);
    		
    		canvas.drawText(BillSettings.getFixedAddress2(mContext), 17, 54, p1);
    		canvas.drawText("Email : " + BillSettings.getFixedEmail(mContext), 17, 62, p1);
    		// Web and phone share rows with email and GSTIN, offset to x 120.
    		canvas.drawText("Web : " + BillSettings.getFixedWebsite(mContext), 120, 62, p1);
    		canvas.drawText("GSTIN : " + BillSettings.getFixedGst(mContext), 17, 70, p1);
    		canvas.drawText("Phone : " + BillSettings.getFixedPhone(mContext), 120, 70, p1);
    		p1 = TextDrawer.drawText(canvas, "DL No : " + BillSettings.getFixedDlNo(mContext), 17, 78, p1);

    		p1.setColor(OfflineSignalUtils.getTextColor(mContext));    
    		p1.setTypeface(OfflineSignalUtils.getFontByName(mContext, "ROBOTO_BOLD"));
    		p1.setTextAlign(Align.CENTER);
    		// Column headings are centred at the same or nearly the same x positions that the row
    		// loop uses for its values, so moving a column means changing both places.
    		p1.setTextSize(7.6f);
    		
    		canvas.drawText("Pkg", 26, 101, p1);
    		canvas.drawText("Product", 74, 97, p1);
    		canvas.drawText("Description", 74, 105, p1);
    		canvas.drawText("Mfg", 127, 101, p1);
    		canvas.drawText("HSN", 161, 97, p1);
    		canvas.drawText("Code", 161, 105, p1);
    		canvas.drawText("MRP", 189, 101, p1);
    		canvas.drawText("Batch No.", 221, 101, p1);
    		canvas.drawText("Exp.", 254, 101, p1);
    		canvas.drawText("Qty", 277, 101, p1);
    		canvas.drawText("Free", 300, 101, p1);
    		canvas.drawText("Rate", 327, 101, p1);
    		canvas.drawText("Disc", 358, 101, p1);
    		canvas.drawText("Taxable", 392, 97, p1);
    		canvas.drawText("Amount", 392, 105, p1);
    		canvas.drawText("CGST", 433, 95, p1);
    		canvas.drawText("%", 423, 107, p1);
    		canvas.drawText("Amt", 449, 107, p1);
    		canvas.drawText("SGST", 484, 95, p1);
    		canvas.drawText("%", 474, 107, p1);
    		canvas.drawText("Amt", 500, 107, p1);
    		canvas.drawText("Total", 535, 97, p1);
    		canvas.drawText("Amount", 535, 105, p1);
    		canvas.drawText("Sub total", 473, 333, p1);
    		canvas.drawText("Round off", 473, 345, p1);
    		canvas.drawText("Grand total", 473, 357, p1);
    		
    		p1.setTextAlign(Align.LEFT);
    		canvas.drawText("Total Taxable Amount", 285, 333, p1);
    		canvas.drawText("Total CGST", 285, 345, p1);
    		canvas.drawText("Total SGST", 285, 357, p1);
    		p1.setTextSize(8f);
    		// The loop bound and the footer item count both add firstoneExtra to
    		// getBillProductCount. With a stored count of 4, rows 1 to 5 are printed and the
    		// footer reads "Total (5 items)".
    		int firstoneExtra = 1;
    		p1 = TextDrawer.drawText(canvas, new StringBuilder("Total (").append(BillHelper.getBillProductCount(mContext, billNumber) + firstoneExtra).append(" items)").toString() , 86, 357, p1);
    		
    				
	//Invoice details
    		p1.setColor(OfflineSignalUtils.getTextColor(mContext));
    		p1.setTypeface(OfflineSignalUtils.getFontByName(mContext, "ROBOTO_MEDIUM"));
    		p1.setTextSize(8f);
    		p1.setTextAlign(Align.LEFT);
    		// Order No. and Due Date are printed as labels only, with no value after them.
    		canvas.drawText("Invoice No: " + BillHelper.getBillNo(mContext, billNumber), 398, 49, p1);
    		canvas.drawText("Inv Date : " + BillHelper.getBillDate(mContext, billNumber), 398, 59, p1);
    		canvas.drawText("Order No. : ", 398, 69, p1);
    		p1 = TextDrawer.drawText(canvas, "Due Date : ", 398, 79, p1);

	//columns
    		p1.setColor(OfflineSignalUtils.getTextColor(mContext));
    		// The SP_BILLS preferences are opened once here and read inside the loop for stored
    		// expiry text.
    		SharedPreferences mSharedPreferencesBills = PrefsHelper.getPrefs(mContext, "SP_BILLS");    		
    		p1.setTypeface(OfflineSignalUtils.getFontByName(mContext, "ROBOTO_MEDIUM"));
    		p1.setTextAlign(Align.CENTER);
    		// Running sums over the rows: totalQty counts paid plus free units, and totalCgSt adds
    		// each row's CGST, which the footer also prints as the SGST total.
    		float totalQty = 0;
    		float totalCgSt = 0;

    		// product rows are numbered from 1
    		for (int mRowId = 1; mRowId <= (BillHelper.getBillProductCount(mContext, billNumber) + firstoneExtra); mRowId++) {
    			
    			p1.setTextSize(6.7f);
    			canvas.drawText(BillPrefs.getPacking(mContext, billNumber, mRowId), 26, 142 + ((mRowId - 1) * 11) -23, p1);
    			String prodDesc = BillPrefs.getProdDesc(mContext, billNumber, mRowId);
    			// Longer descriptions get a smaller size: over 21 characters 5.7pt, 16 to 21
    			// characters 6.7pt, otherwise 7.6pt. The size is reset to 6.7 right after the
    			// description is drawn.
    			if(prodDesc.length() > 21){
    				p1.setTextSize(5.7f);
    			} else if(prodDesc.length() > 15){
    				p1.setTextSize(6.7f);
    			} else {
    				p1.setTextSize(7.6f);
    			}
    			canvas.drawText(prodDesc, 77, 142 + ((mRowId - 1) * 11) -23, p1);
    			p1.setTextSize(6.7f);
    			canvas.drawText(BillPrefs.getMfdBy(mContext, billNumber, mRowId), 127, 142 + ((mRowId - 1) * 11) -23, p1);
    			String hsnCode = BillPrefs.getHsnCode(mContext, billNumber, mRowId);
    			// HSN codes, and batch numbers below, drop to 5.7pt when longer than 5 characters;
    			// the size is put back to 6.7 after each is drawn.
    			if(hsnCode.length() > 5){
    				p1.setTextSize(5.7f);
    			}
    			canvas.drawText(hsnCode, 160, 142 + ((mRowId - 1) * 11) -23, p1);
    			p1.setTextSize(6.7f);    			
    			String prodMrp = BillPrefs.getProdMrp(mContext, billNumber, mRowId);
    			// An empty MRP is replaced with "0.00" so parseFloat gets a number; the rate,
    			// discount and quantity strings are parsed as stored.
    			if(prodMrp.equals("")){
    				prodMrp = "0.00";
    			}
			canvas.drawText(BillHelper.formatAmount(Float.parseFloat(prodMrp)), 189, 142 + ((mRowId - 1) * 11) -23, p1);
			
			String prodBatch = BillPrefs.getProdBatch(mContext, billNumber, mRowId);
			if(prodBatch.length() > 5){
				p1.setTextSize(5.7f);
			}
			canvas.drawText(prodBatch, 218, 142 + ((mRowId - 1) * 11) -23, p1);
			p1.setTextSize(6.7f);
			
			// Expiry text comes straight from SP_BILLS when BillExpiryHelper reports a stored
			// value, under a key built from bill and row (for bill 7 row 2,
			// "bill_data7_2prodexp"). Otherwise BillExpiryHelper.getProdExpiry supplies it.
			String expText = BillExpiryHelper.hasStoredExpiry(mSharedPreferencesBills, billNumber, mRowId) ? mSharedPreferencesBills.getString("bill_data" + billNumber + "_" + mRowId + "prodexp", "") : BillExpiryHelper.getProdExpiry(mContext, billNumber, mRowId);
			canvas.drawText(expText, 251, 142 + ((mRowId - 1) * 11) -23, p1);
    			String qtyInBill = BillPrefs.getProdQty(mContext, billNumber, mRowId);
    			String freeQtyInBill = BillPrefs.getProdFreeQty(mContext, billNumber, mRowId);
    			canvas.drawText(qtyInBill, 276, 142 + ((mRowId - 1) * 11) -23, p1);
    			canvas.drawText(freeQtyInBill, 302, 142 + ((mRowId - 1) * 11) -23, p1);
    			String prodIndAmtPf = BillPrefs.getProdAmount(mContext, billNumber, mRowId);
    			totalQty = totalQty + Float.parseFloat(qtyInBill) + Float.parseFloat(freeQtyInBill);
    			// An empty amount is read as 0.0, so that row's taxable, tax and total columns are
    			// computed from zero.
    			prodIndAmtPf = prodIndAmtPf.equals("") ? "0.0" : prodIndAmtPf;
    			canvas.drawText(BillHelper.formatAmount(Float.parseFloat(BillPrefs.getRate(mContext, billNumber, mRowId))), 328, 142 + ((mRowId - 1) * 11) -23, p1);
    			canvas.drawText(BillHelper.formatAmount(Float.parseFloat(BillPrefs.getProdIndiDisc(mContext, billNumber, mRowId))), 359, 142 + ((mRowId - 1) * 11) -23, p1);
    			canvas.drawText(BillHelper.formatAmount(Float.parseFloat(prodIndAmtPf)), 392, 142 + ((mRowId - 1) * 11) -23, p1);
    			// GstRateLookup maps the stored IGST percent to a whole rate, and the tax is split
    			// evenly: the amount times the rate over 200 gives each half.
    			int mTaxRate = GstRateLookup.getRate(BillPrefs.getProdIgstPercent(mContext, billNumber, mRowId));
    			canvas.drawText(getGstRateLabel(mTaxRate), 424, 142 + ((mRowId - 1) * 11) -23, p1);
    			// Example: taxable 1000 at rate 12 gives 1000 * 12 / 200 = 60 CGST and the same 60
    			// SGST. Both percent columns show "6.0", and the row total is 1000 + 60 * 2 =
    			// 1120.
    			float cgstAmt = ((Float.parseFloat(prodIndAmtPf)*mTaxRate)/200);
			totalCgSt += cgstAmt;
    			canvas.drawText(BillHelper.formatAmount(cgstAmt), 450, 142 + ((mRowId - 1) * 11) -23, p1);
    			canvas.drawText(getGstRateLabel(mTaxRate), 474, 142 + ((mRowId - 1) * 11) -23, p1);
    			canvas.drawText(BillHelper.formatAmount(cgstAmt), 500, 142 + ((mRowId - 1) * 11) -23, p1);
    			canvas.drawText(BillHelper.formatAmount(cgstAmt * 2 + Float.parseFloat(prodIndAmtPf)), 536, 142 + ((mRowId - 1) * 11) -23, p1);
    		}

    		// Grand_total comes from BillAmounts, not from the row sums. If that call throws, the
    		// message is shown as a toast and 0 is used for every total below.
    		float Grand_total = 0;
    	    p1.setTextSize(7.6f);
    	    
    	    try {
    	    	Grand_total = BillAmounts.getBaseTotal(mContext, billNumber);
			} catch (Exception e) {    		    	
		    	Toast.makeText(mContext, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
			}
    		    	    
    	    //rounded to the nearest whole amount
    	    final float rOffTotal = Math.round(Grand_total);
    	    // rOffTotal is the nearest whole amount from Math.round, for 1234.56 it is 1235; the
    	    // value printed in the round off row comes from BillHelper.fractionalDifference.
    	    final float rOffDiff = BillHelper.fractionalDifference(Grand_total, rOffTotal);
    	    // Whole unit totals print without decimals: 12.0 units prints "12", while 12.5 goes
    	    // through formatAmount.
    	    String totalItems = totalQty - (int)totalQty > 0 ? BillHelper.formatAmount(totalQty) : String.valueOf((int)totalQty);
    		canvas.drawText("(" + totalItems + " units)", 290, 320, p1);
    		    		
    		canvas.drawText(BillHelper.formatAmount(Grand_total), 527, 332, p1);
    		// The sign comes from rOffTotal minus Grand_total. 1235 - 1234.56 is positive and
    		// prints "(+) ", while 1234.40 rounds to 1234 and prints "(-) ". A zero difference
    		// also prints "(+) ".
    		canvas.drawText(((rOffTotal - Grand_total) < 0 ? "(-) " : "(+) ") + BillHelper.formatAmount(rOffDiff), 527, 344, p1);
    		p1.setTypeface(OfflineSignalUtils.getFontByName(mContext, "ROBOTO_MEDIUM"));
    		canvas.drawText(BillHelper.formatAmount(rOffTotal), 527, 356, p1);
    		
    		// Total taxable is taken back out of the grand total by removing both halves of tax,
    		// so it depends on totalCgSt having summed every row. If getBaseTotal threw,
    		// Grand_total is still 0 here.
    		canvas.drawText(BillHelper.formatAmount(Grand_total -(totalCgSt *2)), 395, 333, p1);
    		// The CGST and SGST totals print the same sum because every row splits its tax evenly.
    		canvas.drawText(BillHelper.formatAmount(totalCgSt), 395, 345, p1);
    		canvas.drawText(BillHelper.formatAmount(totalCgSt), 395, 357, p1);
    		
    		// final wrapping
    		document.finishPage(page);
    		// Storage permission is requested through mContext cast to Activity, after the page is
    		// finished and before the file is written.
    		PermissionHelper.requestPermissions((Activity) mContext, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
    		
    		
    		// The file goes to the app's external documents folder, named fileName plus ".pdf";
    		// FileOutputStream replaces any existing file of that name.
    		File file = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), fileName + ".pdf");

    		// written starts true and is cleared only by a failed write, which also shows the
    		// error message as a toast.
    		boolean written = true;
    		// try-with-resources closes the stream whether or not writeTo succeeds.
    		try (FileOutputStream out = new FileOutputStream(file)) {
    		    document.writeTo(out);
    		} catch (IOException e) {
    		    e.printStackTrace();
    		    Toast.makeText(mContext, "" + e.getMessage(), Toast.LENGTH_SHORT).show();    		    
    		    written = false;
    		}
    		
    		// close the document
    		document.close();
    		
    		Handler handler = new Handler(Looper.getMainLooper());
    		
    		// The viewer is started from the main looper 100 ms later, after this method has
    		// written and closed the file, and not when writing failed.
    		if (written) handler.postDelayed(new PdfViewLauncherAlt(mContext, fileName, billNumber), 100);
    }
    
    /**
     * Maps a whole GST rate to the half printed in each of the CGST and SGST percent columns: 28
     * gives "14.0", 18 "9.0", 12 "6.0" and 5 "2.5". Any other value, including 0, falls through to
     * "0.0".
     */
    public static String getGstRateLabel(int baseRate) {
		String rate = "0.0";
		switch (baseRate) {
		case 28:
			rate = "14.0";
			break;
		case 12:
			rate = "6.0";
			break;	
		case 5:
			rate = "2.5";
			break;
		case 18:
			rate = "9.0";
			break;						
		}
		return rate;
    }
}
