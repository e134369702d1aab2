package garlelin;

import app.dialog.FullScreenModalDialog;

import app.dialog4.DialogPayload;

import app.fragment.ops.p_2;

import ui.dialog.DialogController;

/**
 * Holds everything needed to show the dialog, so it can be posted and run later on the main
 * thread.
 */
public final class ShowDialogTask implements Runnable {
    public final p_2 contextHolder;

    public final DialogController dialogController;

    public final DialogPayload messageModel;

    public ShowDialogTask(DialogController dialogController, p_2 contextHolder, DialogPayload dialogPayload) {
        this.dialogController = dialogController;
        this.contextHolder = contextHolder;
        this.messageModel = dialogPayload;
    }

    @Override
    public final void run() {
        // Same id the handler puts into the DialogContent. It is the key passed to showIfNotShown,
        // so change both together.
        String id = "GEO_SEGMENT_MESSAGE_DIALOG";

        DialogController dialogController = this.dialogController;

        p_2 host = this.contextHolder;

        FullScreenModalDialog dialog = FullScreenModalDialog.newInstance(this.messageModel, 2);

        dialogController.showIfNotShown(id, host, dialog);
    }
}
