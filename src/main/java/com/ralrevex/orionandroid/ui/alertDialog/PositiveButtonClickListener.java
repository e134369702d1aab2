package com.ralrevex.orionandroid.ui.alertDialog;

import android.view.View;

/** Runs the caller's positive button listener, then dismisses the dialog through its manager (order a guess). */
final class PositiveButtonClickListener implements View.OnClickListener {
    private final CustomUIAlertDialog dialog;

    PositiveButtonClickListener(CustomUIAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.positiveListener != null) {
            dialog.positiveListener.onClick(v);
        }
        dialog.getDialogManager().dismissDialog(dialog);
    }
}
