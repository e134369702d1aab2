package com.ralrevex.orionandroid.ui.alertDialog;

import android.content.DialogInterface;

/** Hands the dialog's cancel on to the caller's cancel listener. */
final class CancelClickListener implements DialogInterface.OnCancelListener {
    private final CustomUIAlertDialog dialog;

    CancelClickListener(CustomUIAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface d) {
        if (dialog.cancelListener != null) {
            dialog.cancelListener.onCancel(d);
        }
    }
}
