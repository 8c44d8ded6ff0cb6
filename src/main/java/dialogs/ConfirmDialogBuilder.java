/*
 * Wraps a MaterialAlertDialogBuilder. Buttons go straight to the builder, while title, message and
 * icon wait in params until show copies them over and displays the dialog.
 */
package dialogs;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * A confirmation dialog (delete, reset): the caller fills params, adds the action button and a
 * CANCEL button, then shows it. Cancel only closes the dialog.
 */
public final class ConfirmDialogBuilder {

    /** What the dialog shows; read when it is shown. */
    public static final class AlertParams {
        public CharSequence mTitle;
        public CharSequence mMessage;
        public int mIconId;
    }

    /**
     * params is public and mutable: any change made before show is picked up, and changes made
     * after show do not reach that dialog.
     */
    public final AlertParams params = new AlertParams();
    private final MaterialAlertDialogBuilder builder;

    public ConfirmDialogBuilder(Context context) {
        // The builder is kept, so calling show again builds a new dialog from the same settings.
        builder = new MaterialAlertDialogBuilder(context);
    }

    /** The action button: text, and what a tap on it does. */
    public void setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(text, listener);
    }

    /** A CANCEL button that just closes the dialog. */
    public void addCancelButton() {
        // A null listener means a tap only dismisses the dialog.
        builder.setNegativeButton("CANCEL", null);
    }

    public AlertDialog show() {
        builder.setTitle(params.mTitle).setMessage(params.mMessage).setIcon(params.mIconId);
        return builder.show();
    }
}
