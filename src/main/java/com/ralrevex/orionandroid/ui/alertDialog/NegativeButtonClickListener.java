package com.ralrevex.orionandroid.ui.alertDialog;

import android.view.View;

/** Runs the caller's negative button listener, then dismisses the dialog through its manager (order a guess). */
final class NegativeButtonClickListener implements View.OnClickListener {
    private final CustomUIAlertDialog dialog;

    NegativeButtonClickListener(CustomUIAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.negativeListener != null) {
            dialog.negativeListener.onClick(v);
        }
        dialog.getDialogManager().dismissDialog(dialog);
    }
}
