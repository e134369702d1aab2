/*
 * Checks a submitted device name's length against two bounds from the devices manager before
 * registering. A name shorter than getDeviceCount() or longer than getDeviceStatus() gets an
 * invalid-name dialog and the progress is hidden. That dialog's listener calls showReplaceDialog
 * with the same values. A name within both bounds, inclusive, goes to registerDevice with the
 * deviceId from the values and a RegistrationResultCallback.
 */
package app.devicemanagement;

import android.content.ContentValues;
import android.os.Handler;
import android.view.View;

import app.dialog.DialogFactory;
import androidx.fragment.app.DialogFragment;
import app.fragment.ops.HostActivity;
import app.registration.ui.DeviceNameCallback;

import com.ralrevex.orionandroid.R;

import java.util.Objects;

public final class NameValidationListener implements DeviceNameCallback {

    public final MyDevicesRegistrationFragment fragment;
    public final ContentValues values;
    public final HostActivity context;

    public NameValidationListener(final MyDevicesRegistrationFragment fragment,
                                  final ContentValues values, final HostActivity context) {
        this.fragment = fragment;
        this.values = values;
        this.context = context;
    }

    @Override
    public final void onNameSubmitted(final View v, final String deviceName) {
        final MyDevicesRegistrationFragment fragment = this.fragment;
        final ContentValues values = this.values;
        final HostActivity context = this.context;
        // Fails fast with NullPointerException if the listener was built without a fragment.
        Objects.requireNonNull(fragment);
        // Worked example with bounds 3 and 20: a 2-character name fails here, a 21-character name
        // fails the next check, and names of 3 to 20 characters register.
        if (deviceName.length() < fragment.myDevicesManagerLazy.getValue().getDeviceCount()) {
            final DialogFragment dialog1 =
                    new DialogFactory().createInvalidNameDialog(v.getContext(), R.string.DEVICE_SEL_NAMING_BODY,
                            new ConfirmClickListener(fragment, values));
            fragment.dialogControllerLazy.getValue().showIfNotShown("DEVICE_REGISTRATION_INVALID_NAME_DIALOG",
                    fragment.getFragmentManager(), dialog1);
            fragment.hideProgress();
        } else if (deviceName.length() > fragment.myDevicesManagerLazy.getValue().getDeviceStatus()) {
            final DialogFragment dialog2 = new DialogFactory().createInvalidNameDialog(v.getContext(),
                    R.string.DEVICE_SEL_NAMING_BODY_MAX, new RegisterClickListener(fragment,
                            values));
            fragment.dialogControllerLazy.getValue().showIfNotShown("DEVICE_REGISTRATION_INVALID_NAME_DIALOG",
                    fragment.getFragmentManager(), dialog2);
            fragment.hideProgress();
        } else {
            fragment.dismissOnBack = false;
            fragment.myDevicesManagerLazy.getValue().registerDevice(context, deviceName,
                    values.getAsString("deviceId"),
                    new RegistrationResultCallback(fragment, new Handler(), context,
                            deviceName), fragment.ovMode);
        }
    }
}
