package com.ralrevex.orionandroid.ui.settings.devicemanagment;

import android.view.View;

/** The registration dialog's cancel: the device stays unregistered, so the caller hears false. */
final class CancelClickListener implements View.OnClickListener {
    private final RegistrationDialog dialog;

    CancelClickListener(RegistrationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        RegistrationDialog.notifySuccess(dialog, false);
    }
}
