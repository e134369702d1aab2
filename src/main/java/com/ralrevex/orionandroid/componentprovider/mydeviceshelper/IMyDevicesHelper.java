package com.ralrevex.orionandroid.componentprovider.mydeviceshelper;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;

import by.eltafen.android.xcore.service.StatusResultReceiver;

import com.ralrevex.orionandroid.extensions.common.ISuccess;
import com.ralrevex.orionandroid.model.mydevicehelper.Dialog;
import com.ralrevex.orionandroid.model.mydevicehelper.IMyDevicesInfo;

/**
 * The account's registered devices: loads them, names this device and shows the outcome dialogs.
 */
public interface IMyDevicesHelper {
    void loadDevices(Context context, Handler handler, ISuccess<IMyDevicesInfo> callback);

    String getActiveDeviceName(boolean isNewDevice);

    void showOnErrorDialog(Activity activity, String title, String message, View.OnClickListener onClickListener);

    void showOnDoneDialog(Activity activity, String title, String message, View.OnClickListener onClickListener);

    void deleteDialog(Dialog dialog);

    int getDeviceNameMinLength();

    int getDeviceNameMaxLength();

    void registerDevice(Activity activity, String deviceName, boolean isNewDevice, StatusResultReceiver receiver);

    /**
     * This device is no longer registered; the callback gets the user's choice.
     */
    void handleDeviceUnregistered(Activity activity, ISuccess<Integer> callback, boolean isCenteredGravity);

    /**
     * This device is no longer registered and the account's device limit is reached.
     */
    void handleDeviceUnregisteredDeviceLimitReached(Activity activity, ISuccess<Integer> callback, boolean isCenteredGravity);

    /**
     * This device is no longer registered and the account's device action limit is reached.
     */
    void handleDeviceUnregisteredActionLimitReached(Activity activity, ISuccess<Integer> callback);
}
