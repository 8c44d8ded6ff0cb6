/*
 * Routes one click to one of five actions chosen by kind, casting the shared target to the type
 * that action needs. Kind 0 marks the change log as seen and goes home, 1 runs the home click
 * helper, 2 shares a bill PDF, 3 starts a payments backup on a background thread, 4 opens a seller
 * payment screen, and any other kind asks before deleting a product. The constructor takes target
 * before kind. A target of the wrong type for its kind throws ClassCastException when the click
 * arrives.
 */
package app.listeners;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.core.content.FileProvider;

import dialogs.ConfirmDialogBuilder;
import app.product.ui.DeleteProductListener;
import app.product.ui.ProductInfoFragment;
import app.util.ClickUtils;
import helpers.PrefsHelper;
import com.lanrafen.pharmainvoice.ChangeLogActivity;
import com.lanrafen.pharmainvoice.HomeActivity;
import com.lanrafen.pharmainvoice.PdfView;
import com.lanrafen.pharmainvoice.R;
import com.lanrafen.pharmainvoice.backup.DataBackupActivity;
import com.lanrafen.pharmainvoice.buyers.SellerActivity;
import com.lanrafen.pharmainvoice.payments.MakeSellerPaymentActivity;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the switch branch in onClick; any value outside 0 to 4 falls to the delete-product
     * branch.
     */
    public final int kind;
    public final Object target;

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                final boolean seen = true;

                        final ChangeLogActivity changeLogActivity = ((ChangeLogActivity) target);

                        // Stores true under log_data108 in the SP_LOG preferences before the
                        // screen starts HomeActivity and closes.
                        PrefsHelper.putBoolean(changeLogActivity, "SP_LOG", "log_data108", seen);

                        changeLogActivity.startActivity(new Intent(changeLogActivity, HomeActivity.class));
                        // finish removes the change log from the back stack, so Back from
                        // HomeActivity does not return to it.
                        changeLogActivity.finish();

                break;
            }
            case 1: {
                final HomeActivity homeActivity = ((HomeActivity) target);
                ClickUtils.handleHomeClick(homeActivity);
                return;
            }
            case 2: {
                final PdfView pdfView = ((PdfView) target);
                // The share text is the word Bill followed by the serial, so serial 42 gives "Bill
                // 42".
                String shareText = "Bill " + pdfView.billSerial;
                File file = pdfView.pdfFile;
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("application/pdf");
                intent.putExtra(Intent.EXTRA_TEXT, shareText);
                // FileProvider turns the file into a content URI under the given authority. The
                // authority must match a provider declared for the app and the file must lie in
                // one of its configured paths, or getUriForFile throws IllegalArgumentException.
                intent.putExtra(Intent.EXTRA_STREAM,
                        FileProvider.getUriForFile(pdfView, "com.lanrafen.pharmainvoice.provider", file));
                pdfView.startActivity(Intent.createChooser(intent, "Share Pdf"));
                return;
            }
            case 3: {
                final DataBackupActivity backupActivity = ((DataBackupActivity) target);
                // Write the backup off the main thread and report back on it
                ExecutorService executor = Executors.newSingleThreadExecutor();
                Handler handler = new Handler(Looper.getMainLooper());
                // Each click creates a new single-thread executor. BackupPaymentsTask kind 1 expects
                // this main-looper handler as its extra argument.
                executor.execute(new BackupPaymentsTask(backupActivity, handler, 1));
                // shutdown refuses new tasks but lets the queued backup run to the end, after
                // which the worker thread stops.
                executor.shutdown();
                return;
            }
            case 4: {
                final SellerActivity sellerActivity = ((SellerActivity) target);
                // Passes -1 under SELLER_PAY_SELECTED together with the current seller id.
                sellerActivity.startActivity(new Intent(sellerActivity, MakeSellerPaymentActivity.class)
                        .putExtra("SELLER_PAY_SELECTED", -1)
                        .putExtra("SELLER_SELECTED", sellerActivity.sellerId));
                return;
            }
            default: {
                final ProductInfoFragment fragment = ((ProductInfoFragment) target);
                // Title, message and icon are set through the builder's params object rather than
                // setter methods; nothing appears until show is called at the end.
                ConfirmDialogBuilder builder = new ConfirmDialogBuilder(fragment.requireContext());
                ConfirmDialogBuilder.AlertParams params = builder.params;
                params.mTitle = "Delete product";
                params.mMessage = "Are you sure you want to delete this product?";
                // Only the DELETE button hands this fragment to DeleteProductListener.
                builder.setPositiveButton("DELETE", new DeleteProductListener(fragment));
                builder.addCancelButton();
                builder.params.mIconId = R.drawable.ic_baseline_products_dark;
                builder.show();
                return;
            }
        }
    }

    public ActionClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
