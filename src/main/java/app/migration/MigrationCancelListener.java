/*
 * Reports cancellation of a MigrationDialogFragment as onCancelled to its listener, if one is
 * attached. The fragment installs it only for migration types other than 0 and 2.
 */
package app.migration;

import android.content.DialogInterface;

public final class MigrationCancelListener implements DialogInterface.OnCancelListener {
    public final MigrationDialogFragment fragment;

    public MigrationCancelListener(MigrationDialogFragment migrationDialogFragment) {
        this.fragment = migrationDialogFragment;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        DialogActionListener dialogActionListener = this.fragment.listener;
        if (dialogActionListener != null) {
            dialogActionListener.onCancelled();
        }
    }
}
