package com.ralrevex.orionandroid.ui.settings.devicemanagment;

import android.app.Activity;
import android.view.View;

import com.ralrevex.orionandroid.ui.dialogs.IDialogManager;

/**
 * OK on the device name alert: the alert closes itself through its manager; the registration
 * dialog stays open for another name.
 */
final class ConfirmClickListener implements View.OnClickListener {
    private final RegistrationDialog$PositiveClickListener listener;
    private final IDialogManager dialogManager;
    private final Activity activity;

    ConfirmClickListener(RegistrationDialog$PositiveClickListener listener, IDialogManager dialogManager, Activity activity) {
        this.listener = listener;
        this.dialogManager = dialogManager;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
