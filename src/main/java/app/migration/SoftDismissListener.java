/*
 * Reports a dismiss of a HardMigrationDialog as onCancelled, not onDismissed, so with
 * SoftCancelListener both paths make the same call. A null listener makes it a no-op.
 */
package app.migration;

import android.content.DialogInterface;

public final class SoftDismissListener implements DialogInterface.OnDismissListener {
    public final HardMigrationDialog dialog;

    public SoftDismissListener(HardMigrationDialog hardMigrationDialog) {
        this.dialog = hardMigrationDialog;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        DialogActionListener dialogActionListener = this.dialog.listener;
        if (dialogActionListener != null) {
            dialogActionListener.onCancelled();
        }
    }
}
