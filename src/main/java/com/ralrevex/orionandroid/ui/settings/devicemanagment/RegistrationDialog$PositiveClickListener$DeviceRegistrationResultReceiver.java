/*
 * Receives the outcome of a device registration request started from the dialog's OK button and
 * turns it into a follow-up dialog. Both outcomes hide the progress bar first, then show a success
 * or failure dialog that names the device. That dialog's listener gets this receiver.
 */
package com.ralrevex.orionandroid.ui.settings.devicemanagment;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;

import by.eltafen.android.xcore.service.StatusResultReceiver;

import com.ralrevex.orionandroid.ui.fragment.mydevices.MyDevicesHelper;
import com.ralrevex.orionandroid.R;

class RegistrationDialog$PositiveClickListener$DeviceRegistrationResultReceiver extends StatusResultReceiver {
    final RegistrationDialog$PositiveClickListener listener;

    RegistrationDialog$PositiveClickListener$DeviceRegistrationResultReceiver(RegistrationDialog$PositiveClickListener listener) {
        // The Handler is bound to the thread that creates the receiver, the UI thread when it is
        // built from a click, so the callbacks that touch views run there.
        super(new Handler());
        this.listener = listener;
    }

    /**
     * Nothing is needed at start, because the click handler has already shown the progress bar.
     */
    @Override
    public void onStart(Bundle data) {
    }

    @Override
    public void onDone(Bundle data) {
        RegistrationDialog.hideProgress(listener.dialog);
        Resources resources = listener.dialog.activity.getResources();
        MyDevicesHelper.showOnDoneDialog(listener.dialog.activity,
                resources.getString(R.string.DEVICE_MANAGER_DEVICE_REGISTRATION_DEVICE_SUCCESS),
                resources.getString(R.string.DEVICE_MANAGER_DEVICE_REGISTRATION_DEVICE_SUCCEEDED, listener.dialog.deviceName),
                new RegistrationSuccessListener(this));
    }

    @Override
    public void onError(Exception e) {
        RegistrationDialog.hideProgress(listener.dialog);
        Resources resources = listener.dialog.activity.getResources();
        MyDevicesHelper.showOnErrorDialog(listener.dialog.activity,
                resources.getString(R.string.DEVICE_MANAGER_DEVICE_REGISTRATION_DEVICE_FAILURE),
                resources.getString(R.string.DEVICE_MANAGER_DEVICE_REGISTRATION_DEVICE_FAILED, listener.dialog.deviceName),
                new RegistrationErrorListener(this));
    }
}
