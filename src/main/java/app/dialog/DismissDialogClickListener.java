/*
 * Click listener that cancels the given full-screen dialog through cancelDialog, with the same
 * Dynatrace enter and exit bracket as the other click listeners.
 */
package app.dialog;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class DismissDialogClickListener implements View.OnClickListener {

    public final FullScreenModalDialog dialog;

    public DismissDialogClickListener(FullScreenModalDialog fullScreenModalDialog) {
        super();
        this.dialog = fullScreenModalDialog;
    }

    @Override
    public final void onClick(View view) {
        BaseDialogFragment fragment = this.dialog;
        Callback.onClick_ENTER(view);
        try {
            // Because this cancels, the cancel listener fires too; when no dialog is attached, the
            // click does nothing.
            fragment.cancelDialog();
            Callback.onClick_EXIT();
        } catch (Throwable e) {
            Callback.onClick_EXIT();
            throw e;
        }
    }
}
