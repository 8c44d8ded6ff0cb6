/*
 * Shows a long toast on the activity that says whether the backup file exists under Backups/ in
 * the app's documents directory, judging only by the file's size.
 */
package app.backup;

import android.os.Environment;
import android.widget.Toast;

import com.lanrafen.pharmainvoice.backup.DataBackupActivity;

import java.io.File;

/**
 * Posted to the main thread once BackupPaymentsTask kind 1 has tried to write a backup. The task
 * posts it after a failed write too, so the result is read from the file itself.
 */
public final class BackupCompletion implements Runnable {
    public final DataBackupActivity activity;
    public final String fileName;

    public BackupCompletion(DataBackupActivity activity, String fileName) {
        this.activity = activity;
        this.fileName = fileName;
    }

    @Override
    public void run() {
        File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "Backups/" + fileName);
        // A missing file and an empty file both have length 0, so both report "Backup failed"; any
        // written byte counts as saved.
        String message = file.length() > 0 ? "Backup saved: Backups/" + fileName : "Backup failed";
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }
}
