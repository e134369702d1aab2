package com.ralrevex.orionandroid.ui.alertDialog;

import android.text.Editable;
import android.text.TextWatcher;

/** Keeps the dialog's device name in step with its edit text. */
final class DeviceNameTextWatcher implements TextWatcher {
    private final ReplaceDialog dialog;

    DeviceNameTextWatcher(ReplaceDialog dialog) {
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
