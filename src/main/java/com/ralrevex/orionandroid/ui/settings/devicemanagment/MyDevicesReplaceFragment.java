/*
 * Device-list screen for replacing one of the user's existing devices with the current one.
 * Tapping a row opens a confirmation dialog that lets the user edit the current device's name and
 * checks its length. Once the name passes, the dialog asks the devices helper to perform the
 * replacement. The caller gets the outcome as an integer through resultListener: 2 after a
 * successful replace and back, 1 after a failed replace, and 4 on cancel or destroy.
 * cancelOnDestroy keeps onDestroy from reporting 4 a second time once the user has cancelled or a
 * replacement has started.
 */
package com.ralrevex.orionandroid.ui.settings.devicemanagment;

import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import by.eltafen.android.xcore.service.StatusResultReceiver;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.basedialogfragment.dialog.ICustomAlertDialog;
import com.ralrevex.orionandroid.basedialogfragment.dialog.IReplaceDialog;
import com.ralrevex.orionandroid.basedialogfragment.manager.IDialogManager;
import com.ralrevex.orionandroid.componentprovider.mydeviceshelper.IMyDevicesHelper;
import com.ralrevex.orionandroid.extensions.common.ISuccess;
import com.ralrevex.orionandroid.model.mydevicehelper.Dialog;
import com.ralrevex.orionandroid.ui.base.widget.MyDeviceReplaceListAdapter;

import java.util.List;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class MyDevicesReplaceFragment extends MyDevicesListFragment implements MyDeviceReplaceListAdapter.IDeviceReplaceListener {
    private final Lazy<IMyDevicesHelper> deviceHelper = KoinJavaComponent.inject(IMyDevicesHelper.class);
    private ISuccess<Integer> resultListener;
    /**
     * Read from the "IS_OV_MODE" argument in onViewCreated, but only when the note view exists;
     * otherwise it keeps its default of false. It is passed to the helper for both the active
     * device name and the replace request.
     */
    private boolean overrideMode;
    /**
     * Cleared once the user cancels or a replacement request is sent, so that destroying the
     * fragment afterwards does not report 4 again.
     */
    private boolean cancelOnDestroy = true;

    public static MyDevicesReplaceFragment newInstance(boolean isOverrideMode) {
        MyDevicesReplaceFragment result = new MyDevicesReplaceFragment();
        Bundle args = new Bundle();
        args.putBoolean("IS_OV_MODE", isOverrideMode);
        result.setArguments(args);
        return result;
    }

    @Override
    public int getViewLayout() {
        return R.layout.fragment_my_devices_registration;
    }

    @Override
    @SuppressWarnings({"unchecked", "SameParameterValue"})
    public <T> T findFirstResponderFor(Class<T> clazz) {
        final FragmentActivity activity = getActivity();

        if (activity == null) {
            return null;
        }

        if (clazz.isInstance(activity)) {
            return clazz.cast(activity);
        }

        Fragment parent = getParentFragment();
        while (parent != null) {
            if (clazz.isInstance(parent)) {
                return clazz.cast(parent);
            }

            parent = parent.getParentFragment();
        }

        final FragmentManager manager = getFragmentManager();

        if (manager == null || manager.getFragments() == null) {
            return null;
        }

        for (Fragment f : manager.getFragments()) {
            if (clazz.isInstance(f)) {
                return clazz.cast(f);
            }
        }

        return null;
    }

    public void setResultListener(ISuccess<Integer> resultListener) {
        this.resultListener = resultListener;
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);

        TextView note = (TextView) view.findViewById(R.id.my_devices_note);

        if (note != null) {
            Bundle arguments = getArguments();
            overrideMode = arguments != null && arguments.getBoolean("IS_OV_MODE");
            // The note names the device that will be registered, taken from the helper for the
            // current mode.
            note.setText(getString(R.string.MY_DEVICES_REPLACE_DIALOG_BODY, deviceHelper.getValue().getActiveDeviceName(overrideMode)));
        }

        View cancelButton = view.findViewById(R.id.my_devices_cancel);

        if (cancelButton != null) {
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setOnClickListener(cancelClickListener);
        }
    }

    @Override
    public ArrayAdapter<ContentValues> createAdapter(Context context, List<ContentValues> devices) {
        // This fragment is passed as the row listener, so a row action calls back into
        // replaceDevice with that row's values.
        return new MyDeviceReplaceListAdapter(context, android.R.id.list, devices, MyDevicesReplaceFragment.this);
    }

    @Override
    public void replaceDevice(final ContentValues device) {
        final FragmentActivity activity = getActivity();

        if (activity == null) {
            return;
        }

        final IDialogManager dialogManager = IDialogManager.Impl.get();
        final IReplaceDialog replaceDialog = dialogManager.getReplaceDialog(activity);
        final String deviceToDelete = device.getAsString("customerDefinedName");
        String deviceToDeleteMessage = getString(R.string.MY_DEVICES_REPLACE_CONFIRM_BODY, deviceToDelete);
        replaceDialog.setTitleText(R.string.MY_DEVICES_REPLACE_DIALOG_CONFIRM);
        replaceDialog.setMessage(deviceToDeleteMessage);
        replaceDialog.setDeviceName(deviceHelper.getValue().getActiveDeviceName(overrideMode));
        replaceDialog.setPositiveButton(R.string.YES, v -> {
            // The edited name must fall within the helper's minimum and maximum length. For
            // example, with a minimum of 3, the name "TV" (length 2) shows the too-short alert.
            // The OK button on either alert calls replaceDevice again, which reopens the
            // confirmation dialog for the same device.
            if (replaceDialog.getDeviceName().length() < deviceHelper.getValue().getDeviceNameMinLength()) {
                ICustomAlertDialog alertDialog = dialogManager.getCustomAlertDialog(activity);
                alertDialog.setTitleText(R.string.BOX_SEL_NAMING_HEADER);
                alertDialog.setMessage(R.string.DEVICE_SEL_NAMING_BODY);
                alertDialog.setPositiveButton(R.string.BUTTON_OK,
                        v1 -> replaceDevice(device));
                dialogManager.showAlertDialog(alertDialog);
                hideProgress();
                return;
            } else if (replaceDialog.getDeviceName().length() > deviceHelper.getValue().getDeviceNameMaxLength()) {
                ICustomAlertDialog alertDialog = dialogManager.getCustomAlertDialog(activity);
                alertDialog.setTitleText(R.string.BOX_SEL_NAMING_HEADER);
                alertDialog.setMessage(R.string.DEVICE_SEL_NAMING_BODY_MAX);
                alertDialog.setPositiveButton(R.string.BUTTON_OK,
                        v1 -> replaceDevice(device));
                dialogManager.showAlertDialog(alertDialog);
                hideProgress();
                return;
            }

            // Set before the request is sent, so leaving the screen while the request is in flight
            // does not also report a cancel (4).
            cancelOnDestroy = false;
            deviceHelper.getValue().replaceDevice(activity, replaceDialog.getDeviceName(), device, new StatusResultReceiver(new Handler()) {
                @Override
                public void onStart(Bundle resultData) {
                    showProgress();
                }

                @Override
                public void onDone(Bundle resultData) {
                    hideProgress();
                    // On success, the done dialog's button runs backClickListener, which pops this
                    // screen and reports 2.
                    deviceHelper.getValue().showOnDoneDialog(activity,
                            getString(R.string.MY_DEVICES_REGISTER_COMPLETE_HEADER),
                            getString(R.string.MY_DEVICES_REGISTER_COMPLETE_MESSAGE, replaceDialog.getDeviceName()),
                            backClickListener);
                }

                @Override
                public void onError(Exception e) {
                    hideProgress();
                    // On failure, the error dialog's button runs selectClickListener, which
                    // reports 1 and pops the screen.
                    deviceHelper.getValue().showOnErrorDialog(activity,
                            getString(R.string.MY_DEVICES_REGISTER_COMPLETE_WITH_ERROR_HEADER),
                            getString(R.string.MY_DEVICES_REGISTER_COMPLETE_WITH_ERROR_MESSAGE, replaceDialog.getDeviceName()),
                            selectClickListener);
                }
            }, MyDevicesReplaceFragment.this.overrideMode);
        });
        replaceDialog.setNegativeButton(R.string.NO_STR, v -> {
        });
        dialogManager.showAlertDialog(replaceDialog);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the device-limit dialog entry from the helper whenever this screen is destroyed,
        // whatever the outcome.
        deviceHelper.getValue().deleteDialog(Dialog.DEVICE_UNREGISTERED_DEVICE_LIMIT_REACHED);

        if (cancelOnDestroy && resultListener != null) {
            resultListener.success(4);
        }
    }

    private final View.OnClickListener backClickListener = view -> {
        // Pops the back stack synchronously before reporting 2, so the screen is already gone when
        // the listener runs.
        getFragmentManager().popBackStackImmediate();
        if (resultListener != null) {
            resultListener.success(2);
        }
    };

    private final View.OnClickListener cancelClickListener = view -> {
        // Resumes playback without adding to history, using the first IResumePlayer found by
        // findFirstResponderFor, if there is one.
        IResumePlayer responder = findFirstResponderFor(IResumePlayer.class);

        if (responder != null) {
            responder.resumePlayer(false);
        }

        // The flag is cleared before reporting, so the onDestroy that follows the pop does not
        // send a second 4.
        cancelOnDestroy = false;
        if (resultListener != null) {
            resultListener.success(4);
        }

        getFragmentManager().popBackStack();
    };

    private final View.OnClickListener selectClickListener = view -> {
        IResumePlayer responder = findFirstResponderFor(IResumePlayer.class);

        if (responder != null) {
            responder.resumePlayer(false);
        }

        // This does not touch cancelOnDestroy because it is reached only after a replace request,
        // which has already cleared the flag.
        if (resultListener != null) {
            resultListener.success(1);
        }

        getFragmentManager().popBackStack();
    };

    /**
     * Implemented by whichever activity or fragment should resume playback when this screen is
     * dismissed. It is found through findFirstResponderFor.
     */
    public interface IResumePlayer {
        void resumePlayer(boolean addToHistory);
    }
}
