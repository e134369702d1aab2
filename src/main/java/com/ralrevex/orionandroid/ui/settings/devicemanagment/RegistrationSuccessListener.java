package com.ralrevex.orionandroid.ui.settings.devicemanagment;

import android.view.View;

/** OK on the registration success message: the registration dialog closes and the caller hears true. */
final class RegistrationSuccessListener implements View.OnClickListener {
    private final RegistrationDialog$PositiveClickListener$DeviceRegistrationResultReceiver receiver;

    RegistrationSuccessListener(RegistrationDialog$PositiveClickListener$DeviceRegistrationResultReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onClick(View v) {
        RegistrationDialog dialog = receiver.listener.dialog;
        dialog.dismiss();
        RegistrationDialog.notifySuccess(dialog, true);
    }
}
