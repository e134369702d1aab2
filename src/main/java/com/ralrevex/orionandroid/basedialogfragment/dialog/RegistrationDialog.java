/*
 * Runs a device-registration prompt: it loads the current and maximum registered-device counts,
 * lets the user edit a device name, and registers the device on Yes. The caller calls
 * makeRegistrationDialog before showing it, which fills the name field, title, No button and
 * back-key handling. onCreate then shows progress, installs Yes and fills the message once loading
 * returns. Results go to successCallback as integers: 0 for No or back, 1 for an error, 2 for a
 * successful registration. On detach, the DEVICE_UNREGISTERED record is deleted and the dialog
 * manager is asked to dismiss this dialog.
 */
package com.ralrevex.orionandroid.basedialogfragment.dialog;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import by.eltafen.android.xcore.service.StatusResultReceiver;

import com.ralrevex.orionandroid.basedialogfragment.R;
import com.ralrevex.orionandroid.basedialogfragment.manager.IDialogManager;
import com.ralrevex.orionandroid.componentprovider.mydeviceshelper.IMyDevicesHelper;
import com.ralrevex.orionandroid.extensions.common.ISuccess;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.model.mydevicehelper.Dialog;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class RegistrationDialog extends CustomUIAlertDialog implements IRegistrationDialog {
    /**
     * Resolved from Koin only on the first getValue() call, and the same instance is reused after
     * that.
     */
    final Lazy<IMyDevicesHelper> deviceHelper = KoinJavaComponent.inject(IMyDevicesHelper.class);
    final Activity activity;
    private final boolean isNewDevice;
    final ISuccess<Integer> successCallback;

    /**
     * Starts as the sanitized active-device name, then is overwritten with the field's raw text on
     * every edit.
     */
    String deviceName;
    /**
     * Filled from the load result and only used to build the message text.
     */
    Integer maxDevices;
    Integer currentDevices;

    /**
     * The activity is both the dialog's context and the host for the follow-up error, done and
     * name-error dialogs.
     */
    public RegistrationDialog(@NonNull Activity activity, ISuccess<Integer> successCallback, boolean isNewDevice) {
        super(activity, R.layout.view_alert_device_registration);
        this.activity = activity;
        this.successCallback = successCallback;
        this.isNewDevice = isNewDevice;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Context context = getContext();
        // Content is hidden and progress shown until the device load answers.
        hideContent();
        showProgress();
        // Yes is wired here rather than in makeRegistrationDialog; autoDismissible is still true,
        // so the parent's handler also asks the manager to dismiss after PositiveClickListener
        // runs.
        setPositiveButton(R.string.YES, new PositiveClickListener());
        if (context != null) {
            deviceHelper.getValue().loadDevices(context, new Handler(), info -> {
                final View progressView = findViewById(android.R.id.progress);
                if (progressView != null) {
                    progressView.setVisibility(View.GONE);
                }

                // When info is non-null but its values are null, progress is hidden while the
                // content stays invisible and no message is set.
                if (info != null) {
                    ContentValues infoValues = info.getInfo();
                    if (infoValues != null) {
                        maxDevices = infoValues.getAsInteger("maxRegisteredDevices");
                        currentDevices = infoValues.getAsInteger("currentRegisteredDevices");
                        // The question and the body are joined by one space, with the current
                        // count passed before the maximum as the body's format arguments.
                        String message = context.getString(R.string.MY_DEVICES_REGISTER_QUESTION)+" "+context.getString(R.string.MY_DEVICES_REGISTERED_BODY, currentDevices, maxDevices);
                        setMessage(message);

                        View contentView = findViewById(R.id.content);
                        if (contentView != null) {
                            contentView.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // When the load fails, the error dialog's button cancels this dialog and
                    // reports 1.
                    deviceHelper.getValue().showOnErrorDialog(activity,
                            context.getString(R.string.MY_DEVICES_REGISTER_COMPLETE_WITH_ERROR_HEADER),
                            context.getString(R.string.MY_DEVICES_REGISTER_COMPLETE_WITH_ERROR_MESSAGE, deviceName),
                            view -> {
                                cancel();
                                proceedDeviceCount(1);
                            });
                }
            });
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        deviceHelper.getValue().deleteDialog(Dialog.DEVICE_UNREGISTERED);
        // Uses IDialogManager.Impl rather than the parent's getDialogManager, so each detach asks
        // that manager to dismiss this dialog.
        IDialogManager dialogManager = IDialogManager.Impl.get();
        dialogManager.dismissDialog(this);
    }

    private void hideContent() {
        final View contentView = findViewById(R.id.content);
        if (contentView != null) {
            // INVISIBLE rather than GONE keeps the content's space reserved while progress shows.
            contentView.setVisibility(View.INVISIBLE);
        }
    }

    void showProgress() {
        final View progressView = findViewById(android.R.id.progress);
        if (progressView != null) {
            progressView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Must run before Yes can be pressed, because PositiveClickListener reads deviceName; the
     * EditText cast assumes the layout contains alert_edit_name.
     */
    @Override
    public IRegistrationDialog makeRegistrationDialog() {
        String device = deviceHelper.getValue().getActiveDeviceName(isNewDevice);
        setTitleText(activity.getString(R.string.MY_DEVICES_REGISTER_HEADER));
        deviceName = StringUtil.removeForbiddenUtf8Characters(device);
        EditText et = (EditText) findViewById(R.id.alert_edit_name);

        // The field shows the unsanitized name even though deviceName holds the sanitized copy.
        et.setText(device);
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                deviceName = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        setCancelableDialog(false);
        setNegativeButton(R.string.NO_STR,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        proceedDeviceCount(0);
                    }
                });
        // Set with Dialog's setOnKeyListener, not setKeyListener, so keyListenerSet stays false.
        // Returning false leaves the event unconsumed, so the parent's onKeyUp can still hand
        // back-release to the manager.
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Reacting only to ACTION_UP reports 0 once per press instead of on both the down
                // and the up event.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    proceedDeviceCount(0);
                }
                return false;
            }
        });
        return this;
    }

    /**
     * A null callback means outcomes are silently dropped.
     */
    void proceedDeviceCount(int value) {
        if (successCallback != null){
            successCallback.success(value);
        }
    }

    private void onDoneDialogClickListener() {
        // cancel() reaches cancelHandler, which forwards to any stored cancel listener.
        cancel();
    }

    class DeviceRegistrationResultReceiver extends StatusResultReceiver {
        public DeviceRegistrationResultReceiver() {
            // The Handler is bound to the thread that builds the receiver, here the one running
            // onClick, so results are delivered on that thread.
            super(new Handler());
        }

        @Override
        public void onStart(Bundle resultData) {
            // nothing to do
        }

        @Override
        public void onDone(Bundle resultData) {
            View progressView = findViewById(android.R.id.progress);
            if (progressView != null) {
                progressView.setVisibility(View.GONE);
            }
            // Reports 2 before the done dialog is shown; that dialog's button then cancels this
            // one.
            proceedDeviceCount(2);
            Resources res = activity.getResources();
            deviceHelper.getValue().showOnDoneDialog(activity, res.getString(R.string.MY_DEVICES_REGISTER_COMPLETE_HEADER),
                    res.getString(R.string.MY_DEVICES_REGISTER_COMPLETE_MESSAGE, deviceName),
                    view -> onDoneDialogClickListener());
        }

        @Override
        public void onError(Exception e) {
            View progressView = findViewById(android.R.id.progress);
            if (progressView != null) {
                progressView.setVisibility(View.GONE);
            }
            // Reports 1, then shows the error dialog, whose button cancels this one.
            proceedDeviceCount(1);
            Resources res = activity.getResources();
            deviceHelper.getValue().showOnErrorDialog(activity,
                    res.getString(R.string.MY_DEVICES_REGISTER_COMPLETE_WITH_ERROR_HEADER),
                    res.getString(R.string.MY_DEVICES_REGISTER_COMPLETE_WITH_ERROR_MESSAGE, deviceName),
                    view -> onDoneDialogClickListener());
        }
    }

    final class PositiveClickListener implements View.OnClickListener {
        /**
         * The OK button opens a brand-new registration dialog with the same callback and flag,
         * rebuilt by makeRegistrationDialog, so the rejected name is replaced by the active device
         * name.
         */
        private void showNameErrorDialog(Activity dialogActivity, @StringRes int message) {
            IDialogManager dialogManager = IDialogManager.Impl.get();
            ICustomAlertDialog nameErrorDialog = dialogManager.getCustomAlertDialog(dialogActivity);
            nameErrorDialog.setTitleText(R.string.BOX_SEL_NAMING_HEADER);
            nameErrorDialog.setMessage(message);
            nameErrorDialog.setPositiveButton(R.string.BUTTON_OK,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            IRegistrationDialog registrationDialog = dialogManager.getRegistrationDialog(dialogActivity, successCallback, isNewDevice);
                            registrationDialog.makeRegistrationDialog();
                            dialogManager.showAlertDialog(registrationDialog);
                        }
                    });
            dialogManager.showAlertDialog(nameErrorDialog);

        }

        @Override
        public void onClick(View view) {
            // Both bounds are inclusive: with limits 3 and 20, a name of 2 characters shows the
            // minimum-length error, 21 characters the maximum-length error, and 3 to 20 characters
            // registers.
            int length = deviceName.length();

            if (length < deviceHelper.getValue().getDeviceNameMinLength()) {
                showNameErrorDialog(activity, R.string.DEVICE_SEL_NAMING_BODY);
            } else if (length > deviceHelper.getValue().getDeviceNameMaxLength()) {
                showNameErrorDialog(activity, R.string.DEVICE_SEL_NAMING_BODY_MAX);
            } else {
                showProgress();
                hideContent();
                // The name sent is the current deviceName, and the outcome arrives through
                // DeviceRegistrationResultReceiver's onDone or onError.
                deviceHelper.getValue().registerDevice(activity, deviceName, isNewDevice, new DeviceRegistrationResultReceiver());
            }
        }
    }

}
