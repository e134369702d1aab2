package app.profile.delete;

import android.content.Context;

import ui.dialog.DialogController;

/**
 * Shows the delete error dialog with request type 1. Nothing is shown when the fragment has no
 * context. It uses the same "VIRTUAL_PROFILE_ERROR" tag as ShowTeltaRelErrorRunnable.
 */
public final class ShowErrorDialogRunnable implements Runnable {
    public final TeltaRelDeleteDialog dialog;
    public final int errorCode;

    @Override
    public final void run() {
        TeltaRelDeleteDialog teltaRelDeleteDialog = this.dialog;
        int i = this.errorCode;
        Context context = teltaRelDeleteDialog.getContext();
        if (context != null) {
            androidx.fragment.app.DialogFragment dialogInstance = new ErrorDialogFactory().createErrorDialog(context,
                    1, i,
                    new DialogErrorClickListener(teltaRelDeleteDialog, i));
            DialogController dialogController =  teltaRelDeleteDialog.settingsProvider.getValue();
            String valueOf = "VIRTUAL_PROFILE_ERROR";
            dialogController.showIfNotShown(valueOf,teltaRelDeleteDialog.getFragmentManager(),dialogInstance);
        }
    }

    public ShowErrorDialogRunnable(TeltaRelDeleteDialog teltaRelDeleteDialog, int i) {
        this.dialog = teltaRelDeleteDialog;
        this.errorCode = i;
    }
}
