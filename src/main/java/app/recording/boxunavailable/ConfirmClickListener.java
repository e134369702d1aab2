/*
 * Handles a click on a box-unavailable dialog button. When the dialog has an action channel, the
 * handler sends DismissDialogAction through it, then marks that an action was taken and dismisses
 * the dialog.
 */
package app.recording.boxunavailable;

import android.view.View;

import app.event.channel.PerformActionChannel;
import app.modal.DialogAction;

import com.dynatrace.android.callback.Callback;

public final class ConfirmClickListener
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
            if (performActionChannel != null) {
                // The action is performed with the clicked view's own Context.
                performActionChannel.perform(object.getContext(), DialogAction.DismissDialogAction.INSTANCE);
            }
            // actionTaken is set whether or not a channel existed, before the dialog goes away.
            boxUnavailableDialog.actionTaken = true;
            boxUnavailableDialog.dismiss();
            Callback.onClick_EXIT();
            return;
        }
        catch (Throwable throwable) {
            // EXIT also runs when the body throws, so the callback pair stays balanced.
            Callback.onClick_EXIT();
            throw throwable;
        }
    }

    public ConfirmClickListener(BoxUnavailableDialog boxUnavailableDialog) {
        this.dialog = boxUnavailableDialog;
    }
}
