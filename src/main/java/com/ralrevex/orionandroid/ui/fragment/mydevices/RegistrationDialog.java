/*
 * A CustomAlertDialog that holds an editable device name, plus current and maximum device counts,
 * for device registration. onCreate hides the content, shows progress, sets a
 * RegistrationPositiveListener on the positive button and starts MyDevicesHelper.loadDevices with
 * a DevicesLoadCallback. The static setters and getters let such listener classes fill and read
 * this dialog's fields. show builds the dialog with the helper's device name. Detaching from the
 * window calls MyDevicesHelper.deleteDialog with DEVICE_UNREGISTERED.
 */
package com.ralrevex.orionandroid.ui.fragment.mydevices;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.dialogs.CustomAlertDialog;

import unnamed.DeviceNameWatcher;
import unnamed.DevicesLoadCallback;
import unnamed.DismissDialogListener;
import unnamed.RegistrationPositiveListener;

public class RegistrationDialog extends CustomAlertDialog {
    /**
     * Listener supplied by whoever creates the dialog. After a successful registration it is
     * handed to the done dialog.
     */
    private View.OnClickListener actionListener;
    /**
     * The counts are boxed and stay null until a static setter assigns them.
     */
    private Integer currentDevices;
    private String deviceName;
    private Integer maxDevices;

    // Accessors used by the dialog's listener classes.
    public static View.OnClickListener getActionListener(RegistrationDialog dialog) {
        return dialog.actionListener;
    }

    /**
     * Each setter stores the value on the given dialog and returns it, so a caller can assign and
     * use the value in one expression.
     */
    public static Integer setCurrentDevices(RegistrationDialog dialog, Integer currentDevices) {
        dialog.currentDevices = currentDevices;
        return currentDevices;
    }

    public static String setDeviceName2(RegistrationDialog dialog, String deviceName) {
        dialog.deviceName = deviceName;
        return deviceName;
    }

    public static Integer setMaxDevices(RegistrationDialog dialog, Integer maxDevices) {
        dialog.maxDevices = maxDevices;
        return maxDevices;
    }

    public static String getDeviceName2(RegistrationDialog dialog) {
        return dialog.deviceName;
    }

    public static Integer getMaxDevices(RegistrationDialog dialog) {
        return dialog.maxDevices;
    }

    public static Integer getCurrentDevices(RegistrationDialog dialog) {
        return dialog.currentDevices;
    }

    public RegistrationDialog(Context context, View.OnClickListener listener) {
        super(context, R.layout.dialog_replacement_device_layout);
        actionListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Context c = getContext();
        hideContent();
        showProgress();
        setPositiveButton(R.string.remove_a_device_remove, new RegistrationPositiveListener(this, c));
        if (c != null) {
            MyDevicesHelper.loadDevices(c, new Handler(), new DevicesLoadCallback(this));
        }
    }

    public void showContent() {
        View contentView = findViewById(R.id.content);
        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }
    }

    public void hideContent() {
        View contentView = findViewById(R.id.content);
        if (contentView != null) {
            contentView.setVisibility(View.INVISIBLE);
        }
    }

    public void showProgress() {
        View progressView = findViewById(android.R.id.progress);
        if (progressView != null) {
            progressView.setVisibility(View.VISIBLE);
        }
    }

    public void hideProgress() {
        View progressView = findViewById(android.R.id.progress);
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
    }

    /**
     * setCancelable(false) means the back key does not dismiss the dialog, so it is closed through
     * its buttons. The negative button gets a DismissDialogListener.
     */
    public static void show(Context context, View.OnClickListener listener) {
        RegistrationDialog dialog = new RegistrationDialog(context, listener);
        dialog.setTitle(context.getString(R.string.mydevices_registration_dialog_title));
        dialog.setDeviceName(MyDevicesHelper.getDeviceName());
        dialog.setCancelable(false);
        dialog.setNegativeButton(R.string.remove_a_device_cancel, new DismissDialogListener());
        dialog.show();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        MyDevicesHelper.deleteDialog(MyDevicesHelper$Dialog.DEVICE_UNREGISTERED);
    }

    public String getDeviceName() {
        return deviceName;
    }

    /**
     * The edittextReplaceName view is not null-checked, so it must exist when this runs. Each call
     * adds another DeviceNameWatcher, because EditText keeps every text listener added to it.
     */
    public void setDeviceName(String replaceName) {
        deviceName = replaceName;
        EditText replaceNameEditText = (EditText) findViewById(R.id.edittextReplaceName);
        replaceNameEditText.setText(deviceName);
        replaceNameEditText.addTextChangedListener(new DeviceNameWatcher(this));
    }

}
