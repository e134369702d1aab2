/*
 * Alert dialog that lets the user name the current device and register it. onCreate shows a
 * progress state, wires the OK button and loads the existing devices. makeRegistrationDialog fills
 * in the title, the suggested name and the cancel button. The OK listener and its result receiver
 * read the activity and deviceName fields directly, and they use the static helpers to switch
 * between the progress and content states. notifySuccess passes a boolean outcome to the caller's
 * callback.
 */
package com.ralrevex.orionandroid.ui.settings.devicemanagment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import by.eltafen.android.xcore.callable.ISuccess;

import com.google.common.internal.annotations.Nonnull;
import com.ralrevex.orionandroid.ui.fragment.mydevices.MyDevicesHelper;
import com.ralrevex.orionandroid.ui.fragment.mydevices.MyDevicesHelper$Dialog;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.alertDialog.CustomUIAlertDialog;

final class RegistrationDialog extends CustomUIAlertDialog implements IRegistrationDialog {
    final Activity activity;
    final ISuccess<Boolean> successCallback;
    /**
     * Current device name: set from MyDevicesHelper's suggestion in makeRegistrationDialog, and
     * read by the OK listener for validation and registration.
     */
    String deviceName;
    Integer pendingCode,
            pendingResult;

    /**
     * A null callback is allowed and is simply skipped.
     */
    static void notifySuccess(RegistrationDialog dialog, boolean success) {
        if (dialog.successCallback != null) {
            dialog.successCallback.success(success);
        }
    }

    /**
     * The static helpers take the dialog explicitly, and they do nothing when the view is not in
     * the layout.
     */
    static void hideProgress(RegistrationDialog dialog) {
        View progressBar = dialog.findViewById(android.R.id.progress);
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    static void showContent(RegistrationDialog dialog) {
        View content = dialog.findViewById(R.id.flContent);
        if (content != null) {
            content.setVisibility(View.VISIBLE);
        }
    }

    RegistrationDialog(@Nonnull Activity activity, ISuccess<Boolean> successCallback) {
        super(activity, R.layout.fp_alert_ui_dialog_registration);
        this.activity = activity;
        this.successCallback = successCallback;
    }

    /**
     * Fills the edit text with the suggested name and attaches a DeviceNameWatcher to it. The
     * dialog is set non-cancelable and gets a cancel button that holds this dialog.
     */
    @Override
    public final IRegistrationDialog makeRegistrationDialog() {
        setTitleText(activity.getString(R.string.DEVICE_MANAGER_RENAME_DEVICE));
        String builtDeviceName = MyDevicesHelper.getDeviceName();
        deviceName = builtDeviceName;
        EditText editText = (EditText) findViewById(R.id.deviceNameEditText);
        editText.setText(builtDeviceName);
        editText.addTextChangedListener(new DeviceNameWatcher(this));
        setCancelableDialog(false);
        setNegativeButton(R.string.DEVICE_MANAGER_CANCEL, new CancelClickListener(this));
        return RegistrationDialog.this;
    }

    @Override
    protected final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        // The content starts hidden behind the progress bar while the device list is loaded for
        // DevicesLoadCallback; the load is skipped when there is no context.
        hideContent();
        showProgress();
        setPositiveButton(R.string.DEVICE_MANAGER_OK, new RegistrationDialog$PositiveClickListener(this, (byte) 0));
        if (context != null) {
            MyDevicesHelper.loadDevices(context, new Handler(), new DevicesLoadCallback(this, context));
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the MyDevicesHelper dialog entry under DEVICE_UNREGISTERED once the dialog
        // leaves the window.
        MyDevicesHelper.deleteDialog(MyDevicesHelper$Dialog.DEVICE_UNREGISTERED);
    }

    final void hideContent() {
        View content = findViewById(R.id.flContent);
        if (content != null) {
            // INVISIBLE keeps the content's layout space, so the dialog keeps its size when
            // showContent makes the content visible again.
            content.setVisibility(View.INVISIBLE);
        }
    }

    final void showProgress() {
        View progressBar = findViewById(android.R.id.progress);
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

}
