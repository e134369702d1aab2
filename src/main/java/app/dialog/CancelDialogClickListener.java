/*
 * Click listener that cancels the given full-screen dialog through cancelDialog, with Dynatrace
 * enter and exit callbacks around the call.
 */
package app.dialog;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class CancelDialogClickListener implements View.OnClickListener {

    public final FullScreenModalDialog dialog;

    public CancelDialogClickListener(FullScreenModalDialog fullScreenModalDialog) {
        this.dialog = fullScreenModalDialog;
    }

    @Override
    public final void onClick(View view) {
        BaseDialogFragment fragment = this.dialog;
        Callback.onClick_ENTER(view);
        try {
            // Cancels rather than dismisses, so the cancel listener also runs; nothing happens if
            // the fragment has no dialog.
            fragment.cancelDialog();
            Callback.onClick_EXIT();
        } catch (Throwable e) {
            Callback.onClick_EXIT();
            throw e;
        }
    }
}
