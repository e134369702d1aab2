/*
 * Handles a click on a box-unavailable dialog button. It passes the dialog and the clicked view to
 * BoxUnavailableDialog.handleConfirm inside the paired onClick_ENTER and onClick_EXIT callbacks.
 */
package app.recording.boxunavailable;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class ResolveButtonListener
implements View.OnClickListener {
    public final BoxUnavailableDialog dialog;

    @Override
    public final void onClick(View object) {
        BoxUnavailableDialog boxUnavailableDialog = this.dialog;
        int n = BoxUnavailableDialog.DEFAULT_VALUE;
        Callback.onClick_ENTER(object);
        try {
            BoxUnavailableDialog.handleConfirm(boxUnavailableDialog, object);
            Callback.onClick_EXIT();
            return;
        }
        catch (Throwable throwable) {
            Callback.onClick_EXIT();
            throw throwable;
        }
    }

    public ResolveButtonListener(BoxUnavailableDialog boxUnavailableDialog) {
        this.dialog = boxUnavailableDialog;
    }
}
