package app.profile.delete;

import android.view.View;

import com.dynatrace.android.callback.Callback;

/**
 * Calls dismiss() on the delete dialog, then reports a dismiss request to the callback.
 * With no callback set, only the s2 call runs.
 */
public final class DialogPrimaryClickListener implements View.OnClickListener {
    public final TeltaRelDeleteDialog dialog;

    @Override
    public final void onClick(View view) {
        TeltaRelDeleteDialog teltaRelDeleteDialog = this.dialog;
        int i = TeltaRelDeleteDialog.DEFAULT_FLAG;
        Callback.onClick_ENTER(view);
        try {
            teltaRelDeleteDialog.dismiss();
            TeltaRelDeleteDialog.Callback2 callback2 = teltaRelDeleteDialog.callback;
            if (callback2 != null) {
                callback2.onDismissRequested();
            }
            // EXIT is called on both paths so that it always pairs with ENTER.
            Callback.onClick_EXIT();
            return;
        } catch (Throwable e) {
            Callback.onClick_EXIT();
            throw e;
        }
    }

    public DialogPrimaryClickListener(TeltaRelDeleteDialog teltaRelDeleteDialog) {
        this.dialog = teltaRelDeleteDialog;
    }
}
