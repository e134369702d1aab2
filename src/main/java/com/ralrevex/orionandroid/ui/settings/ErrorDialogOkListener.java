package com.ralrevex.orionandroid.ui.settings;

import android.view.View;

import by.eltafen.android.xcore.dialogManager.ICustomAlertDialog;

import com.ralrevex.orionandroid.ui.dialogs.IDialogManager;

/** OK of the Best of Web password-change dialog: closes the dialog. */
final class ErrorDialogOkListener implements View.OnClickListener {
    final BestOfWebSettingsFragment fragment;
    final IDialogManager manager;
    final ICustomAlertDialog dialog;

    ErrorDialogOkListener(BestOfWebSettingsFragment fragment, IDialogManager manager, ICustomAlertDialog dialog) {
        this.fragment = fragment;
        this.manager = manager;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismissAlertDialog();
    }
}
