/*
 * A Runnable that GarleLinMessageHandler posts to the main looper. It wraps the payload in a
 * FullScreenModalDialog and asks the controller to show it under the GEO_SEGMENT_MESSAGE_DIALOG id
 * unless a dialog with that id is already shown.
 */
package garlelin;

import app.dialog.FullScreenModalDialog;

import app.dialog4.DialogPayload;


import ui.dialog.DialogController;

public final class ShowDialogTask implements Runnable {
    /**
     * Holds the FragmentManager that the dialog is shown with.
     */
    public final androidx.fragment.app.FragmentManager contextHolder;

    public final DialogController dialogController;

    public final DialogPayload messageModel;

    public ShowDialogTask(DialogController dialogController, androidx.fragment.app.FragmentManager contextHolder, DialogPayload dialogPayload) {
        this.dialogController = dialogController;
        this.contextHolder = contextHolder;
        this.messageModel = dialogPayload;
    }

    @Override
    public final void run() {
        // Must match the tag string that GarleLinMessageHandler puts in the payload.
        String id = "GEO_SEGMENT_MESSAGE_DIALOG";

        DialogController dialogController = this.dialogController;

        androidx.fragment.app.FragmentManager host = this.contextHolder;

        FullScreenModalDialog dialog = FullScreenModalDialog.newInstance(this.messageModel, 2);

        dialogController.showIfNotShown(id, host, dialog);
    }
}
