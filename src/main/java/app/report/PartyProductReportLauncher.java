/*
 * Runnable that starts PdfView for the given file with a fixed title. The context must be able to
 * start activities, since no FLAG_ACTIVITY_NEW_TASK is added for a non-activity context.
 */
package app.report;

import android.content.Context;
import android.content.Intent;

import com.lanrafen.pharmainvoice.PdfView;

/**
 * Opens the party product sales report PDF, as ReportLauncher does for the product sales report.
 */
public final class PartyProductReportLauncher implements Runnable {
    public final Context context;
    public final String fileName;

    public PartyProductReportLauncher(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
    }

    @Override
    public final void run() {
        context.startActivity(new Intent(context, PdfView.class)
                .putExtra("fileName", fileName)
                .putExtra("title", "party product sales report"));
    }
}
