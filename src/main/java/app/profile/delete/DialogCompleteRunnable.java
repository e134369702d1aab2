/*
 * Dismisses the delete dialog, then reports a completed deletion through onProfileDeleted when a
 * Callback2 is set.
 */
package app.profile.delete;

public final class DialogCompleteRunnable implements Runnable {
    public final TeltaRelDeleteDialog dialog;

    @Override
    public final void run() {
        TeltaRelDeleteDialog teltaRelDeleteDialog = this.dialog;
        teltaRelDeleteDialog.dismiss();
        TeltaRelDeleteDialog.Callback2 callback2 = teltaRelDeleteDialog.callback;
        // With a null callback, only the dismissal happens.
        if (callback2 != null) {
            callback2.onProfileDeleted();
        }
    }

    public DialogCompleteRunnable(TeltaRelDeleteDialog teltaRelDeleteDialog) {
        this.dialog = teltaRelDeleteDialog;
    }
}
