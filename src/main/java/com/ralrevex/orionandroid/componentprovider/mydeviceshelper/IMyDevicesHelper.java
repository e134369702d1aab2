package com.ralrevex.orionandroid.componentprovider.mydeviceshelper;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.view.View;

import by.eltafen.android.xcore.service.StatusResultReceiver;

import com.ralrevex.orionandroid.extensions.common.ISuccess;
import com.ralrevex.orionandroid.model.mydevicehelper.Dialog;
import com.ralrevex.orionandroid.model.mydevicehelper.IMyDevicesInfo;
import com.ralrevex.orionandroid.ui.settings.devicemanagment.IDevicesCallback;

/**
 * The account's registered devices: loads them, names this device and shows the outcome dialogs.
 */
public interface IMyDevicesHelper {
    void loadDevices(Context context, Handler handler, ISuccess<IMyDevicesInfo> callback);

    /**
     * The G1 device screens' form: the account's devices as rows.
     */
    void loadDevices(Context context, Handler handler, IDevicesCallback callback);

    /**
     * Fetches this device's id; the receiver hears the start, the end or the error.
     */
    void getDeviceId(StatusResultReceiver receiver);

    String getActiveDeviceName(boolean isNewDevice);

    void showOnErrorDialog(Activity activity, String title, String message, View.OnClickListener onClickListener);

    void showOnDoneDialog(Activity activity, String title, String message, View.OnClickListener onClickListener);

    void deleteDialog(Dialog dialog);

    int getDeviceNameMinLength();

    int getDeviceNameMaxLength();

    void registerDevice(Activity activity, String deviceName, boolean isNewDevice, StatusResultReceiver receiver);

    /**
     * Registers this device under the given name in place of the given registered one.
     */
    void replaceDevice(Activity activity, String deviceName, ContentValues replacedDevice, StatusResultReceiver receiver, boolean isNewDevice);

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
