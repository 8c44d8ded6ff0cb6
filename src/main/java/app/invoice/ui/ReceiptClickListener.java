/*
 * Handles a click in one of two ways, chosen by the mode given at construction. In mode 0 the
 * activity is the seller entry screen: if its PAN radio is checked, seller type 1 is stored and
 * the number field's hint changes. In any other mode the activity is the payment screen. The
 * payment is saved and given a receipt unique string if it has none. A one-page PDF receipt is
 * then drawn with the amount, both parties, a signature, the app icon and a barcode of the receipt
 * number. The PDF is written to the app's documents folder, and a FileTask is posted after a
 * successful write. The cast throws if the mode does not match the activity's real type.
 */
package app.invoice.ui;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.pdf.PdfDocument;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import com.lanrafen.pharmainvoice.BaseActivity;
import com.lanrafen.pharmainvoice.R;
import com.lanrafen.pharmainvoice.buyers.EnterSellerActivity;
import com.lanrafen.pharmainvoice.payments.PaymentMakeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import app.billing.BillHelper;
import app.permissions.PermissionHelper;
import app.compat.content.ColorResolver;
import app.fonts.FontLoader;
import app.invoice.BillSettings;
import data.BillRepository;
import app.invoice.storage.InvoiceStorage;
import app.util.ClickUtils;
import helpers.PrefsHelper;
import util.StringUtil;
import app.tasks.FileTask;

public final class ReceiptClickListener implements View.OnClickListener {

    /**
     * 0 selects the seller-type branch; every other value selects the receipt branch.
     */
    public final int mode;

    public final BaseActivity activity;

    public ReceiptClickListener(BaseActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        switch (mode) {

            case 0:

                EnterSellerActivity activity = (EnterSellerActivity) this.activity;

                // When the radio is unchecked nothing is stored and the hint stays as it was.
                if (activity.panRadio.isChecked()) {

                    BillRepository.setSellerType(activity, activity.sellerId, 1);

                    activity.gstNumber.setHint("Enter PAN number");

                }
                break;

            default:

                PaymentMakeActivity paymentMakeActivity = (PaymentMakeActivity) this.activity;

                String sign;

                int buyerId, paymentId;

                // Save or update payment

                paymentMakeActivity.savePayment();

                // An empty stored string means this payment has no receipt string yet. A random
                // one is stored under a key built from the payment id and buyer id, so payment 7
                // with buyer 3 uses "pay_data7_3RECEIPT_UNIQUE_STRING". The footer at the bottom
                // reads this same value back.
                if (InvoiceStorage.getReceiptUniqueString(paymentMakeActivity, paymentMakeActivity.paymentId).equals("")) {

                    paymentId = paymentMakeActivity.paymentId;

                    String uniqueString = StringUtil.randomString();

                    PrefsHelper.putString(paymentMakeActivity, "SP_PAY",
                            "pay_data" + paymentId + "_" + InvoiceStorage.getPayBuyerId(paymentMakeActivity, paymentId) + "RECEIPT_UNIQUE_STRING",

                            uniqueString);

                }

                buyerId = paymentMakeActivity.buyerId;

                paymentId = paymentMakeActivity.paymentId;

                // Day, month and year are joined with no separator, so 5, 11, 7 gives "5117".
                String knownDate = "" + paymentMakeActivity.day + paymentMakeActivity.month + paymentMakeActivity.year;

                // Create path, file and image

                // Keep only the ASCII letters of the lower-cased buyer name
                StringBuilder letters = new StringBuilder();

                for (char c : BillRepository.getBuyerName(this.activity, buyerId).toCharArray()) {

                    char lower = Character.toLowerCase(c);

                    // After lower-casing, only a to z pass this test. Digits, spaces, punctuation
                    // and non-ASCII letters are dropped, so "Mr. X-Ray 2" becomes "mrxray".
                    if (lower >= 'A' && lower <= 'Z' || lower >= 'a' && lower <= 'z') {

                        letters.append(lower);

                    }
                }

                sign = letters.toString();

                // The parentheses make buyerId + paymentId an arithmetic sum. Buyer 3, payment 7,
                // name "mrxray" and date text "5117" give "payment_receipt_mrxray10_5117".
                String fileName = "payment_receipt" + "_" + sign + (buyerId + paymentId) + "_" + knownDate;

                PdfDocument pdfDocument = new PdfDocument();

                // The page is 408 by 408 units and numbered 1. Every coordinate below uses this
                // space, with x 204 at the horizontal centre.
                PdfDocument.Page myPage = pdfDocument.startPage(new PdfDocument.PageInfo.Builder(408, 408, 1).create());

                Canvas canvas = myPage.getCanvas();

                canvas.setDensity(72);

                Paint paint = new Paint();

                // Write the paid amount
                paint.setTextSize(46);

                paint.setTextAlign(Paint.Align.CENTER);

                paint.setColor(ColorResolver.getColor(this.activity, R.color.teal_700));

                paint.setTypeface(FontLoader.getFont(paymentMakeActivity, R.font.roboto_bold));

                String currencySymbol = BillSettings.getCurrencyPrefix(paymentMakeActivity);

                String payment = BillHelper.formatGroupedNumber(InvoiceStorage.getPayAmount(this.activity, paymentId));

                // The text is centred at x 204, so the currency prefix, grouped amount and "/-"
                // suffix are centred together as one string.
                canvas.drawText(currencySymbol + payment + "/-", 204, 290, paint);

                // The same Paint is reused throughout, so each block sets its own size, alignment,
                // colour and typeface, and every later draw inherits whatever was set last.
                paint.setTextSize(28);

                paint.setTextAlign(Paint.Align.LEFT);

                paint.setColor(ColorResolver.getColor(this.activity, R.color.black));

                canvas.drawText("PAYMENT RECEIPT", 22, 52, paint);

                paint.setTextSize(15);

                //Draw bill settings
                canvas.drawText(BillSettings.getFixedEntreprize(this.activity), 22, 109, paint);

                canvas.drawText(BillRepository.getBuyerName(this.activity, buyerId), 22, 203, paint);

                paint.setTextSize(12);

                paint.setTypeface(FontLoader.getFont(paymentMakeActivity, R.font.roboto_medium));

                canvas.drawText(BillSettings.getFixedAddress1(paymentMakeActivity), 22, 126, paint);

                canvas.drawText(BillSettings.getFixedAddress2(paymentMakeActivity), 22, 144, paint);

                canvas.drawText(BillRepository.getBuyerAddress(this.activity, buyerId), 22, 220, paint);

                paint.setTextSize(17);

                paint.setTypeface(FontLoader.getFont(paymentMakeActivity, R.font.roboto_bold));

                paint.setColor(ColorResolver.getColor(this.activity, R.color.teal_700));

                // These headings are drawn after the lines they label. On the page they run top to
                // bottom: title at 52, made-to at 85, company at 109, addresses at 126 and 144,
                // received-from at 179, then buyer name and address at 203 and 220.
                canvas.drawText("Payment made to: ", 22, 85, paint);

                canvas.drawText("Payment received from: ", 22, 179, paint);

                Bitmap logoBitmap = ClickUtils.getSignatureBitmap(this.activity);

                Drawable logoDrawable = new BitmapDrawable(this.activity.getResources(), logoBitmap);

                Paint textPaint = new Paint();

                // The signature bitmap is scaled into a 120 by 60 box at the lower right, whatever
                // its own size.
                logoDrawable.setBounds(new Rect(266, 313, 386, 373));

                logoDrawable.draw(canvas);

                textPaint.setTypeface(FontLoader.getFont(paymentMakeActivity, R.font.roboto_medium));

                textPaint.setTextAlign(Paint.Align.RIGHT);

                textPaint.setTextSize(8);

                String sign1 = PrefsHelper.getPrefs(this.activity, "SP_SIGN").getString("Signature.png", "");

                String companyName = BillSettings.getFixedEntreprize(this.activity);

                // An empty stored signature value only drops the "(DIGITALLY SIGNED)" caption; the
                // bitmap above is still drawn. Both captions are right-aligned at x 386, the right
                // edge of the signature box.
                if (!sign1.equals("")) {

                    canvas.drawText("(DIGITALLY SIGNED)", 386, 373, textPaint);

                }

                if (!companyName.equals("")) {

                    canvas.drawText("for " + companyName, 386, 386, textPaint);

                }

                Paint iconPaint = new Paint();

                iconPaint.setColor(Color.parseColor("#121212"));

                int width=24,height=24;

                // The disc is centred at (356, 56) with radius 24. The icon box, 344 to 368 by 44
                // to 68, is its central 24 by 24 square. "PHARMOICE" is later centred at x 356,
                // just below it.
                canvas.drawCircle(320+width/2+24, 20+24+height/2, 24, iconPaint);


                Drawable icon_app = ClickUtils.getAppIcon(this.activity);


                icon_app.setBounds(new Rect(320+24, 20+24, 344+24, 44+24));

                icon_app.draw(canvas);

                String receiptNo, barcodeType;

                receiptNo = InvoiceStorage.getReceiptNumber(this.activity, paymentId);

                barcodeType = InvoiceStorage.getReceiptBarcodeType(this.activity, paymentId);

                // Generate barcode: EAN-13 for "_EAN13", Code 39 otherwise

                Bitmap QRImage_alt = null;

                try {

                    int qrWidth = 160;
                    int qrHeight = 32;
                    // In ARGB, -16777216 is 0xFF000000, opaque black, and -1 is opaque white.
                    int qrColorBlack = -16777216;
                    int qrColorWhite = -1;

                    // Only the exact text "_EAN13" selects EAN-13; any other value, including an
                    // empty one, uses Code 39. A null type throws inside the try, and the receipt
                    // gets no barcode.
                    switch (barcodeType) {

                        case "_EAN13":

                            // EAN-13 accepts only digits of the length the format allows. Content
                            // it rejects throws, and the catch leaves the receipt without a
                            // barcode.
                            BitMatrix result_ean13 = new MultiFormatWriter().encode(receiptNo, BarcodeFormat.EAN_13, qrWidth, qrHeight, null);

                            int w_ean13 = result_ean13.getWidth();
                            // Only 32 rows are copied, matching the requested height. The width
                            // comes from the matrix and is at least the 160 requested.
                            int h_ean13 = 32;
                            int[] pixels_ean13 = new int[w_ean13 * h_ean13];

                            for (int y_ean13 = 0; y_ean13 < h_ean13; y_ean13++) {

                                // Pixels are stored row by row, so (x, y) sits at y * width + x,
                                // the layout setPixels reads with stride w.
                                int offset = y_ean13 * w_ean13;

                                for (int x_ean13 = 0; x_ean13 < w_ean13; x_ean13++) {

                                    pixels_ean13[offset + x_ean13] =
                                            result_ean13.get(x_ean13, y_ean13) ? qrColorBlack : qrColorWhite;
                                }
                            }

                            QRImage_alt = Bitmap.createBitmap(w_ean13, h_ean13, Bitmap.Config.ARGB_8888);

                            QRImage_alt.setPixels(pixels_ean13, 0, w_ean13, 0, 0, w_ean13, h_ean13);
                            break;

                        default: {

                            BitMatrix result_code39 = new MultiFormatWriter().encode(receiptNo, BarcodeFormat.CODE_39, qrWidth, qrHeight, null);

                            int w_code39 = result_code39.getWidth();
                            int h_code39 = 32;
                            int[] pixels_code39 = new int[w_code39 * h_code39];

                            for (int y_code39 = 0; y_code39 < h_code39; y_code39++) {

                                int offset = y_code39 * w_code39;

                                for (int x_code39 = 0; x_code39 < w_code39; x_code39++) {

                                    pixels_code39[offset + x_code39] =
                                            result_code39.get(x_code39, y_code39) ? qrColorBlack : qrColorWhite;
                                }
                            }

                            QRImage_alt = Bitmap.createBitmap(w_code39, h_code39, Bitmap.Config.ARGB_8888);

                            QRImage_alt.setPixels(pixels_code39, 0, w_code39, 0, 0, w_code39, h_code39);
                        }
                    }

                } catch (Exception e) {

                    e.printStackTrace();

                    QRImage_alt = null;

                }

                if (QRImage_alt != null) {

                    Drawable QRDrawable_alt = new BitmapDrawable(this.activity.getResources(), QRImage_alt);

                    // The bitmap is scaled into a 160 by 32 box at the lower left, so a matrix
                    // wider than 160 is squeezed to fit.
                    QRDrawable_alt.setBounds(new Rect(22, 345, 182, 377));

                    QRDrawable_alt.draw(canvas);

                }

                paint.setTextSize(7);

                paint.setTextAlign(Paint.Align.CENTER);

                paint.setColor(ColorResolver.getColor(this.activity, R.color.black));

                paint.setTypeface(FontLoader.getFont(paymentMakeActivity, R.font.ubuntu_medium));

                canvas.drawText("PHARMOICE", 356, 88, paint);

                paint.setTypeface(FontLoader.getFont(paymentMakeActivity, R.font.roboto));

                //Show receipt number at bottom
                canvas.drawText("Receipt no. : " + receiptNo, 102, 386, paint);

                // The unique string is read back here, so it is the one stored above when the
                // stored value had been empty.
                canvas.drawText(InvoiceStorage.getReceiptUniqueString(paymentMakeActivity, paymentId), 102, 394, paint);

                // finish the page
                pdfDocument.finishPage(myPage);

                PermissionHelper.requestPermissions(this.activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);

                // The file goes to the app's own external documents folder, and writing goes ahead
                // in this same click, right after the permission request.
                File file = new File(this.activity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS),

                        fileName + ".pdf");

                // On a write failure the message is shown as a toast, the document is still
                // closed and the task is not posted.
                boolean written = true;
                // try-with-resources closes the stream even when writeTo throws. Opening the
                // stream replaces any earlier file with the same name.
                try (FileOutputStream out = new FileOutputStream(file)) {

                    pdfDocument.writeTo(out);

                } catch (IOException e) {

                    e.printStackTrace();

                    String t = "" + e.getMessage();

                    Toast.makeText(this.activity, t, Toast.LENGTH_SHORT).show();
                    written = false;

                }

                // The document is closed after both success and failure, freeing the page before
                // the task is posted.
                pdfDocument.close();

                // Runs 200 ms later on the main thread, once the write succeeded.
                if (written) new Handler(Looper.getMainLooper()).postDelayed(new FileTask(paymentMakeActivity, fileName, 2), 200);

                break;

        }
    }
}
