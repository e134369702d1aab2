package com.ralrevex.orionandroid.ui.voice;

import android.view.View;

import by.eltafen.android.xcore.dialogManager.ICustomAlertDialog;

/** The voice alert's cancel button: closes the alert, which detaches the component and cancels it. */
final class CancelButtonListener implements View.OnClickListener {
    private final ICustomAlertDialog dialog;

    CancelButtonListener(ICustomAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismissAlertDialog();
    }
}
