package com.ralrevex.orionandroid.basedialogfragment.dialog;

import android.app.Activity;

import com.ralrevex.orionandroid.extensions.common.ISuccess;

/**
 * Asks whether to register this device under the name the user gives.
 */
public interface IRegistrationDialog extends ICustomAlertDialog {
    IRegistrationDialog makeRegistrationDialog();

    final class Impl {
        private Impl() {
        }

        public static IRegistrationDialog newInstance(Activity activity, ISuccess<Integer> onResultListener, boolean isNewDevice) {
            return new RegistrationDialog(activity, onResultListener, isNewDevice);
        }
    }
}
