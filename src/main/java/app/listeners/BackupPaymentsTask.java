/*
 * Runs one of three jobs chosen by kind: a toast about products added from bills, a JSON backup
 * export, or grouping payment ids by date for a customer grid. The export and grid jobs finish by
 * posting BackupCompletion or CustomerGridSetup to the Handler in extra. Those then run on the
 * Handler's thread after the work is done.
 */
package app.listeners;

import android.os.Environment;
import android.os.Handler;
import android.widget.Toast;

import app.backup.BackupCompletion;
import app.billing.BackupExporter;
import com.lanrafen.pharmainvoice.ChangeLogActivity;
import com.lanrafen.pharmainvoice.backup.DataBackupActivity;
import payments.CustomerGridSetup;
import payments.CustomerPaymentsFragment;
import payments.PaymentDataUtil;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runnable whose job is picked by kind. target and extra must have the types that kind casts to.
 * Kinds 1 and default post their results through the Handler passed as extra.
 */
public final class BackupPaymentsTask implements Runnable {
    /**
     * Read only by run and fixed at construction, so each task always runs the same job.
     */
    public final int kind;
    public final Object target;
    /**
     * extra is an AtomicInteger for kind 0 and a Handler for every other kind.
     */
    public final Object extra;

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                final AtomicInteger addedCount = ((AtomicInteger) extra);
                final ChangeLogActivity changeLogActivity = ((ChangeLogActivity) target);

                // The toast appears only when ChangeLogBillLoader found stored bill data. An empty
                // stored string leaves the count at 0.
                if (addedCount.get() > 0) {
                    Toast.makeText(changeLogActivity, "Added Products from Bills :)", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 1: {
                // The file name is built once here, so the export, the delete and BackupCompletion
                // all use the same name.
                final DataBackupActivity backupActivity = ((DataBackupActivity) target);
                final Handler handler = ((Handler) extra);
                // The name has one-second resolution, so two backups started in the same second
                // get the same name.
                String fileName = "backup_"
                        + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + ".json";
                try {
                    BackupExporter.exportBackup(backupActivity, fileName);
                } catch (IOException e) {
                    // A write that failed part way leaves no file behind, so the completion shows
                    // "Backup failed" rather than a file name.
                    e.printStackTrace();
                    new File(backupActivity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "Backups/" + fileName).delete();
                }
                // Posting happens whether or not the export threw IOException, so BackupCompletion
                // always gets the file name.
                handler.post(new BackupCompletion(backupActivity, fileName));
                return;
            }
            default: {
                final CustomerPaymentsFragment fragment = ((CustomerPaymentsFragment) target);
                final Handler handler = ((Handler) extra);
                // The cast below needs uniqueDates to return an ArrayList, or ClassCastException
                // is thrown.
                List<String> keys = PaymentDataUtil.uniqueDates(fragment.getContext(), fragment.billCount);
                fragment.dates = (ArrayList) keys;
                // The cast does not copy, so keys and dates are one list. Sorting and then
                // reversing gives descending order, ignoring case, e.g. a,c,b becomes c,b,a.
                Collections.sort(keys, CaseInsensitiveComparator.defaultInstance);
                Collections.reverse(fragment.dates);
                for (int i = 0; i < fragment.dates.size(); i++) {
                    // Each date string is passed back to collectIdsForDate with the same
                    // billCount, which gives one row string per date.
                    String row = PaymentDataUtil.collectIdsForDate(fragment.getContext(), (String) fragment.dates.get(i), fragment.billCount);
                    // Rows are appended in key order, so row i belongs to key i. idLists is
                    // not cleared here.
                    fragment.idLists.add(row);
                }
                // Posted only after every row is added, so CustomerGridSetup sees dates and
                // idLists of equal length when idLists started empty.
                handler.post(new CustomerGridSetup(fragment));
                return;
            }
        }
    }

    /**
     * The arguments come as target, extra, kind, which differs from the field order.
     */
    public BackupPaymentsTask(Object target, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }
}
