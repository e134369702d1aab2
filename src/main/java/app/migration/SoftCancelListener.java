/*
 * Reports cancellation of a HardMigrationDialog as onCancelled to that dialog's listener field.
 * The field is read at cancel time, and nothing happens when it is null.
 */
package app.migration;

import android.content.DialogInterface;

public final class SoftCancelListener implements DialogInterface.OnCancelListener {
    public final HardMigrationDialog dialog;

    public SoftCancelListener(HardMigrationDialog hardMigrationDialog) {
        this.dialog = hardMigrationDialog;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        DialogActionListener dialogActionListener = this.dialog.listener;
        if (dialogActionListener != null) {
            dialogActionListener.onCancelled();
        }
    }
}
