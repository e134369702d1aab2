/*
 * Click handler that closes the delete dialog and does nothing else. The Callback enter and exit
 * tracking calls wrap the dismissal.
 */
package app.profile.delete;

import android.view.View;

import com.dynatrace.android.callback.Callback;

/**
 * Unlike DialogPrimaryClickListener, this only calls dismiss() and notifies no callback, so
 * the callback's onDismissRequested is not reached.
 */
public final class DialogDismissClickListener implements View.OnClickListener {
    public final TeltaRelDeleteDialog dialog;

    @Override
    public final void onClick(View view) {
        androidx.fragment.app.DialogFragment teltaRelDeleteDialog = this.dialog;
        int i = TeltaRelDeleteDialog.DEFAULT_FLAG;
        Callback.onClick_ENTER(view);
        // If dismiss() throws, onClick_EXIT still runs before the Throwable is rethrown, so the
        // tracking calls stay paired.
        try {
            teltaRelDeleteDialog.dismiss();
            Callback.onClick_EXIT();
            return;
        } catch (Throwable e) {
            Callback.onClick_EXIT();
            throw e;
        }
    }

    public DialogDismissClickListener(TeltaRelDeleteDialog teltaRelDeleteDialog) {
        this.dialog = teltaRelDeleteDialog;
    }
}
