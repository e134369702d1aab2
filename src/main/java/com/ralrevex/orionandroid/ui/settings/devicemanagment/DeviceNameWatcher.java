package com.ralrevex.orionandroid.ui.settings.devicemanagment;

import android.text.Editable;
import android.text.TextWatcher;

/** Keeps the registration dialog's device name in step with its edit text. */
final class DeviceNameWatcher implements TextWatcher {
    private final RegistrationDialog dialog;

    DeviceNameWatcher(RegistrationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        dialog.deviceName = s.toString();
    }
}
