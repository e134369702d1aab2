package com.ralrevex.orionandroid.ui.settings.devicemanagment;

import android.view.View;

/** OK on the registration error message: the registration dialog closes and the caller hears false. */
final class RegistrationErrorListener implements View.OnClickListener {
    private final RegistrationDialog$PositiveClickListener$DeviceRegistrationResultReceiver receiver;

    RegistrationErrorListener(RegistrationDialog$PositiveClickListener$DeviceRegistrationResultReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onClick(View v) {
        RegistrationDialog dialog = receiver.listener.dialog;
        dialog.dismiss();
        RegistrationDialog.notifySuccess(dialog, false);
    }
}
