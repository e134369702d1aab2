/*
 * Handles a click on a box-unavailable dialog button. When the dialog has an action channel, the
 * handler sends OkDialogAction through it, then records that an action was taken and dismisses the
 * dialog.
 */
package app.recording.boxunavailable;

import android.view.View;

import app.event.channel.PerformActionChannel;
import app.modal.DialogAction;

import com.dynatrace.android.callback.Callback;

public final class CancelClickListener
implements View.OnClickListener {
    public final BoxUnavailableDialog dialog;

    @Override
    public final void onClick(View object) {
        BoxUnavailableDialog boxUnavailableDialog = this.dialog;
        int n = BoxUnavailableDialog.DEFAULT_VALUE;
        Callback.onClick_ENTER(object);
        try {
            rf0.Intrinsics.C(boxUnavailableDialog, "this$0");
            PerformActionChannel<DialogAction> performActionChannel = boxUnavailableDialog.getActionChannel();
            // With no channel, the action is skipped but the dialog is still marked and dismissed.
            if (performActionChannel != null) {
                performActionChannel.perform(object.getContext(), DialogAction.OkDialogAction.INSTANCE);
            }
            boxUnavailableDialog.actionTaken = true;
            boxUnavailableDialog.dismiss();
            Callback.onClick_EXIT();
            return;
        }
        catch (Throwable throwable) {
            Callback.onClick_EXIT();
            throw throwable;
        }
    }

    public CancelClickListener(BoxUnavailableDialog boxUnavailableDialog) {
        this.dialog = boxUnavailableDialog;
    }
}
