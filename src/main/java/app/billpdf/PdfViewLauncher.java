/*
 * Holds a context, file name and bill id, so that opening the PdfView activity can be passed
 * around as a Runnable and run later.
 */
package app.billpdf;

import android.content.Context;
import android.content.Intent;

import com.lanrafen.pharmainvoice.PdfView;

/**
 * Opens the PDF viewer for a bill file.
 */
public final class PdfViewLauncher implements Runnable {

    public final Context context;

    public final String fileName;

    public final int billId;

    public PdfViewLauncher(Context c, String f, int b) {
        context = c;
        fileName = f;
        billId = b;
    }

    @Override
    public final void run() {
        // Each run starts a new PdfView activity carrying the stored fileName and billId extras.
        context.startActivity(
                new Intent(context, PdfView.class)
                        .putExtra("fileName", fileName)
                        .putExtra("billId", billId)
        );
    }

}
