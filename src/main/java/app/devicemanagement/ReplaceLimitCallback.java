/*
 * Handles the device-limit case. From the devices info it builds a DeviceReplaceFragment, whose
 * dialog says the maximum number of devices is reached, and shows it on the host activity. The
 * replace label is supplied only when the info contains an ACTION_REPLACE entry. That flag and
 * replaceAllowed both go into the fragment's arguments.
 */
package app.devicemanagement;

import android.os.Bundle;

import callbacks2.ResultListener;
import app.fragment.ops.HostActivity;
import app.dialog4.DialogContent;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.mydevicehelper.IMyDevicesInfo;

import java.util.Objects;

public final class ReplaceLimitCallback implements ResultListener<IMyDevicesInfo> {

    public final DeviceRegistrar fragment;

    public final HostActivity context;

    public final boolean replaceAllowed;

    public ReplaceLimitCallback(final DeviceRegistrar fragment, final HostActivity context,
                                final boolean replaceAllowed) {
        this.fragment = fragment;
        this.context = context;
        this.replaceAllowed = replaceAllowed;
    }

    @Override
    public final void onResult(final IMyDevicesInfo result) {
        final DeviceRegistrar fragment = this.fragment;
        final HostActivity context = this.context;
        final boolean replaceAllowed = this.replaceAllowed;
        Objects.requireNonNull(fragment);
        // A null result or a null activity ends the call without showing anything.
        if (result != null && context != null) {
            final boolean isAllowAction =
                    result.getInfo().getAsString("ACTION_REPLACE") != null;
            String previousDevice = null;
            if (isAllowAction) {
                // When replace is not offered this stays null, so the dialog content gets a null
                // positive label.
                previousDevice = context.getString(R.string.MY_DEVICES_REPLACE_DIALOG_CONFIRM);
            }
            final DialogContent modalDialog =
                    new DialogContent(
                            context.getString(R.string.MY_DEVICES_REGISTER_HEADER) + " (" +
                                    fragment.getDeviceLabel(replaceAllowed) + ")",
                            context.getString(R.string.MY_DEVICES_MAXIMUM_AMOUNT_MESSAGE),
                            previousDevice, context.getString(R.string.BUTTON_CANCEL), null,
                            "DEVICE_UNREGISTERED_DEVICE_LIMIT_REACHED");
            final DeviceReplaceFragment dialog = new DeviceReplaceFragment();
            final Bundle arguments = new Bundle();
            arguments.putParcelable("EXTRA_VALUE_MODAL_DIALOG", modalDialog);
            arguments.putBoolean("EXTRA_VALUE_REPLACE_IS_OV", replaceAllowed);
            arguments.putBoolean("EXTRA_VALUE_IS_REPLACE_ALLOW", isAllowAction);
            dialog.setArguments(arguments);
            // The tag matches the one stored in the DialogContent.
            fragment.dialogLauncher.showIfNotShown("DEVICE_UNREGISTERED_DEVICE_LIMIT_REACHED",
                    context.getSupportFragmentManager(), dialog);
        }
    }
}
