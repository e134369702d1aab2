/*
 * Click handler for the button of an error dialog raised from the delete dialog. It always
 * dismisses the delete dialog. For one error code it also reports the profile as deleted to the
 * dialog's callback.
 */
package app.profile.delete;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class DialogErrorClickListener implements View.OnClickListener {
    public final TeltaRelDeleteDialog dialog;
    public final int errorCode;

    @Override
    public final void onClick(View view) {
        TeltaRelDeleteDialog teltaRelDeleteDialog = this.dialog;
        int i = this.errorCode;
        int i2 = TeltaRelDeleteDialog.DEFAULT_FLAG;
        Callback.onClick_ENTER(view);
        try {
            teltaRelDeleteDialog.dismiss();
            // Only error code 100211 is treated like a finished delete. For any other code, such
            // as 0, the dialog is only dismissed and no callback runs.
            if (i == 100211) {
                TeltaRelDeleteDialog.Callback2 callback2 = teltaRelDeleteDialog.callback;
                if (callback2 != null) {
                    callback2.onProfileDeleted();
                }
            }
            Callback.onClick_EXIT();
            return;
        } catch (Throwable e) {
            Callback.onClick_EXIT();
            throw e;
        }
    }

    public DialogErrorClickListener(TeltaRelDeleteDialog teltaRelDeleteDialog, int i) {
        this.dialog = teltaRelDeleteDialog;
        this.errorCode = i;
    }
}
