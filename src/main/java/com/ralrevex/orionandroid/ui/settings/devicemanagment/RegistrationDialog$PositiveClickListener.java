/*
 * Handles the OK button of the registration dialog: it checks the length of the entered device
 * name and either shows an alert or starts registration. A valid name switches the dialog into its
 * progress state. It then hands the request to MyDevicesHelper together with a result receiver,
 * which keeps this listener and, through it, the dialog.
 */
package com.ralrevex.orionandroid.ui.settings.devicemanagment;

import android.app.Activity;
import android.support.annotation.StringRes;
import android.view.View;

import by.eltafen.android.xcore.dialogManager.ICustomAlertDialog;

import com.ralrevex.orionandroid.ui.fragment.mydevices.MyDevicesHelper;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.dialogs.IDialogManager;

final class RegistrationDialog$PositiveClickListener implements View.OnClickListener {
    final RegistrationDialog dialog;

    private RegistrationDialog$PositiveClickListener(RegistrationDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Package-visible constructor that only forwards to the private one; the byte argument is not
     * used.
     */
    RegistrationDialog$PositiveClickListener(RegistrationDialog dialog, byte ignored) {
        this(dialog);
    }

    /**
     * The alert is titled with the login string. Its OK button gets a ConfirmClickListener that
     * holds this listener, the dialog manager and the activity.
     */
    private void showAlertMessage(Activity activity, @StringRes int message) {
        IDialogManager dialogManager = IDialogManager.Impl.get(activity);
        ICustomAlertDialog dialog = dialogManager.getCustomAlertDialog(activity);
        dialog.setTitleText(R.string.LOGIN_DLG);
        dialog.setMessage(message);
        dialog.setPositiveButton(R.string.OK, new ConfirmClickListener(this, dialogManager, activity));
        dialogManager.showAlertDialog(dialog);
    }

    @Override
    public final void onClick(View v) {
        // Names of 3 to 30 characters pass. "TV" (2) or a 31-character name shows an alert, while
        // "Tab" (3) or a name of exactly 30 characters goes on to registration.
        int deviceNameLength = dialog.deviceName.length();
        if (deviceNameLength < 3) {
            showAlertMessage(dialog.activity, R.string.DEVICE_MANAGER_DEVICE_NAME_MUST_CONTAIN_MORE_THAN_THREE_SYMBOLS);
        } else if (deviceNameLength > 30) {
            showAlertMessage(dialog.activity, R.string.DEVICE_MANAGER_DEVICE_NAME_CANNOT_CONTAIN_MORE_THAN_30_SYMBOLS);
        } else {
            // The content stays hidden while the request runs. Afterwards, the result receiver
            // hides only the progress bar.
            dialog.showProgress();
            dialog.hideContent();
            MyDevicesHelper.registerDevice(dialog.activity, dialog.deviceName, new RegistrationDialog$PositiveClickListener$DeviceRegistrationResultReceiver(RegistrationDialog$PositiveClickListener.this));
        }
    }
}
