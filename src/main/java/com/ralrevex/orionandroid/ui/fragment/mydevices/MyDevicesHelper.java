/*
 * Static helpers for the device list. They register, delete, replace and rename the current device
 * by sending HTTP requests through DataSourceService, load the device list, and build the alert
 * dialogs for these flows. Register and replace send a JSON body built from the current device id
 * and a customer-defined name. All four write requests force an update and are not cached. A
 * non-null receiver selects the DataSourceService.execute overload that reports status. A static
 * set of dialog ordinals guards the three handle methods, so each kind of dialog starts at most
 * once until deleteDialog removes its ordinal.
 */
package com.ralrevex.orionandroid.ui.fragment.mydevices;

import android.content.ContentValues;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import android.view.View;

import by.eltafen.android.xcore.callable.ISuccess;
import by.eltafen.android.xcore.service.DataSourceService;
import by.eltafen.android.xcore.service.StatusResultReceiver;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.utils.StringUtil;

import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.chromecast.ChromeCastHelper;
import com.ralrevex.orionandroid.player.XDeviceIdHelper;
import com.ralrevex.orionandroid.ui.dialogs.CustomAlertDialog;
import com.ralrevex.orionandroid.utils.VersionUtils;
import com.ralrevex.orionandroid.xcore.gson.JsonHelper;
import com.ralrevex.orionandroid.xcore.impl.http.DeleteDataSourceRequest;
import com.ralrevex.orionandroid.xcore.impl.http.PostDataSourceRequest;
import com.ralrevex.orionandroid.xcore.impl.http.PutDataSourceRequest;
import com.ralrevex.orionandroid.xcore.impl.model.devices.DeviceDetailsResponse;
import com.ralrevex.orionandroid.xcore.impl.model.devices.DevicesType;

import java.util.HashSet;
import java.util.Set;

import unnamed.CancelClickListener;
import unnamed.DeviceActionLimitCallback;
import unnamed.ShowRegistrationDialogListener;

public class MyDevicesHelper {

    /**
     * Returns the set itself, so a caller sees and can change the same ordinals that the handle
     * methods check.
     */
    public static Set getShownDialogs() {
        return shownDialogs;
    }

    /**
     * Ordinals of the MyDevicesHelper$Dialog values whose dialog has been started. The field is
     * static, so the set is shared by every caller in the process. The initial capacity of 3
     * matches the three enum constants.
     */
    private static Set<Integer> shownDialogs = new HashSet<Integer>(3);

    /**
     * It is a set, so adding a dialog that is already recorded changes nothing, and removing one
     * that is absent is a no-op.
     */
    public static void addDialog(MyDevicesHelper$Dialog dialog) {
        shownDialogs.add(dialog.ordinal());
    }

    public static void deleteDialog(MyDevicesHelper$Dialog dialog) {
        shownDialogs.remove(dialog.ordinal());
    }

    public static boolean isDialogShown(MyDevicesHelper$Dialog dialog) {
        return shownDialogs.contains(dialog.ordinal());
    }

    /**
     * The context is not used. The callback runs at once, on the calling thread, with the id of
     * the device that is currently playing.
     */
    public static void getDeviceId(Context context, ISuccess<String> success) {
        success.success(XDeviceIdHelper.getCurrentPlayingDeviceIdValue());
    }

    /**
     * Sends a POST to the register URL with the JSON from buildDeviceDetailsJson. Forcing the
     * update and turning caching off means each call goes to the server. With a null receiver the
     * request is still run, but no status callbacks are delivered.
     */
    public static void registerDevice(Context context, String customerDefinedName, StatusResultReceiver statusResultReceiver) {
        String myDeviceDetailsStatus = buildDeviceDetailsJson(customerDefinedName);
        String myDevicesUrl = Api.getMyDevicesRegisterUrl();
        DataSourceRequest postRequest = new PostDataSourceRequest(myDevicesUrl, myDeviceDetailsStatus);
        postRequest.setForceUpdateData(true);
        postRequest.setCacheable(false);
        if (statusResultReceiver != null) {
            DataSourceService.execute(context, postRequest, "xcore:post:empty:result:processor", "xcore:httpdatasource", statusResultReceiver);
        } else {
            DataSourceService.execute(context, postRequest, "xcore:post:empty:result:processor", "xcore:httpdatasource");
        }
    }

    /**
     * The same name fills both the customer-defined name and the device name. The device class is
     * TABLET when HorizonConfig reports a large configuration, and PHONE otherwise.
     */
    private static String buildDeviceDetailsJson(String customerDefinedName) {
        DeviceDetailsResponse deviceDetails = new DeviceDetailsResponse();
        deviceDetails.setCustomerDefinedName(customerDefinedName);
        deviceDetails.setDeviceName(customerDefinedName);
        if (HorizonConfig.getInstance().isLarge()) {
            deviceDetails.setDeviceClass(DevicesType.TABLET);
        } else {
            deviceDetails.setDeviceClass(DevicesType.PHONE);
        }
        deviceDetails.setDeviceId(XDeviceIdHelper.getCurrentPlayingDeviceIdValue());
        String myDeviceDetailsStatus = JsonHelper.objectToJsonString(deviceDetails);
        return myDeviceDetailsStatus;
    }

    /**
     * Sends a DELETE to the action URL for the "deviceId" string in contentValues. It uses the
     * same result processor key as the POST and PUT requests.
     */
    public static void deleteDevice(Context context, ContentValues contentValues, StatusResultReceiver statusResultReceiver) {
        String myDevicesUrl = Api.getMyDevicesActionUrl(contentValues.getAsString("deviceId"));
        DataSourceRequest postRequest = new DeleteDataSourceRequest(myDevicesUrl);
        postRequest.setForceUpdateData(true);
        postRequest.setCacheable(false);
        if (statusResultReceiver != null) {
            DataSourceService.execute(context, postRequest, "xcore:post:empty:result:processor", "xcore:httpdatasource", statusResultReceiver);
        } else {
            DataSourceService.execute(context, postRequest, "xcore:post:empty:result:processor", "xcore:httpdatasource");
        }
    }

    /**
     * Sends a PUT to the URL of the device being replaced, with a body that describes this device
     * under the new name. The stored entry for that id then takes on this device's id and class.
     */
    public static void replaceDevice(Context context, String customerDefinedName, ContentValues replaceDevice, StatusResultReceiver statusResultReceiver) {
        String myDeviceDetailsStatus = buildDeviceDetailsJson(customerDefinedName);
        String myDevicesUrl = Api.getMyDevicesActionUrl(replaceDevice.getAsString("deviceId"));
        DataSourceRequest postRequest = new PutDataSourceRequest(myDevicesUrl, myDeviceDetailsStatus);
        postRequest.setForceUpdateData(true);
        postRequest.setCacheable(false);
        if (statusResultReceiver != null) {
            DataSourceService.execute(context, postRequest, "xcore:post:empty:result:processor", "xcore:httpdatasource", statusResultReceiver);
        } else {
            DataSourceService.execute(context, postRequest, "xcore:post:empty:result:processor", "xcore:httpdatasource");
        }
    }

    /**
     * The request is sent only when the new name is non-empty and differs from the current
     * "customerDefinedName". For example, renaming "Phone" to "Phone" or to "" sends nothing. The
     * current name must be non-null, or the equals call throws. The caller's ContentValues gets
     * the new name before the request runs, so it keeps that name even if the request fails.
     */
    public static void renameDevice(Context context, ContentValues contentValues, String newDeviceName, StatusResultReceiver statusResultReceiver) {
        String oldDeviceName = contentValues.getAsString("customerDefinedName");
        if (!StringUtil.isEmpty(newDeviceName) && !oldDeviceName.equals(newDeviceName)) {
            contentValues.put("customerDefinedName", newDeviceName);
            DeviceDetailsResponse deviceDetailsResponse = new DeviceDetailsResponse(contentValues);
            String myDeviceDetailsStatus = JsonHelper.objectToJsonString(deviceDetailsResponse);
            String myDevicesUrl = Api.getMyDevicesActionUrl(contentValues.getAsString("deviceId"));
            DataSourceRequest postRequest = new PutDataSourceRequest(myDevicesUrl, myDeviceDetailsStatus);
            postRequest.setForceUpdateData(true);
            postRequest.setCacheable(false);
            if (statusResultReceiver != null) {
                DataSourceService.execute(context, postRequest, "xcore:post:empty:result:processor", "xcore:httpdatasource", statusResultReceiver);
            } else {
                DataSourceService.execute(context, postRequest, "xcore:post:empty:result:processor", "xcore:httpdatasource");
            }
        }
    }

    /**
     * The title is set only when it is non-empty. The dialog is marked not cancelable and has a
     * single OK button that runs the given listener.
     */
    public static void showOnDoneDialog(Context context, String title, String message, View.OnClickListener onClickListener) {
        CustomAlertDialog dialog = new CustomAlertDialog(context);
        if (!StringUtil.isEmpty(title)) {
            dialog.setTitle(title);
        }
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.setPositiveButton(R.string.ok, onClickListener);
        dialog.show();
    }

    /**
     * Only the first call adds the flag and starts a device load. Later calls do nothing until
     * deleteDialog removes the flag. new Handler() binds to the calling thread's Looper, so this
     * method must be called on a thread that has one.
     */
    public static void handleDeviceUnRegisteredActionLimitReached(Context context, Long deviceId) {
        if (!shownDialogs.contains(MyDevicesHelper$Dialog.DEVICE_UNREGISTERED_ACTION_LIMIT_REACHED.ordinal())) {
            shownDialogs.add(MyDevicesHelper$Dialog.DEVICE_UNREGISTERED_ACTION_LIMIT_REACHED.ordinal());
            Handler mResultReceiverHandler = new Handler();
            DeviceActionLimitCallback deviceActionLimitCallback = new DeviceActionLimitCallback(context, deviceId);
            loadDevices(context, mResultReceiverHandler, deviceActionLimitCallback);
        }
    }


    /**
     * Same flow with no device id.
     */
    public static void handleDeviceUnRegisteredActionLimitReached(Context context) {
        handleDeviceUnRegisteredActionLimitReached(context, null);
    }

    /**
     * Requests the status URL and sends the response through the "xcore:myDevices:processor".
     * Unlike the write requests, this one is cacheable, while still forcing a fresh fetch. The
     * same handler goes to the receiver's superclass and to its handler field.
     */
    public static void loadDevices(final Context context, final Handler handler, final ISuccess<MyDevicesInfo> success) {
        DataSourceRequest dataSourceRequest = new DataSourceRequest(Api.getMyDevicesStatusUrl());
        dataSourceRequest.setForceUpdateData(true);
        dataSourceRequest.setCacheable(true);
        DataSourceService.execute(context, dataSourceRequest, "xcore:myDevices:processor", "xcore:httpdatasource",
                new MyDevicesHelper$2(handler, context, handler, success));
    }


    /**
     * Builds the same kind of dialog as showOnDoneDialog: an optional title, no cancel, and a
     * single OK button.
     */
    public static void showOnErrorDialog(Context context, String title, String message, View.OnClickListener onClickListener) {
        CustomAlertDialog dialog = new CustomAlertDialog(context);
        if (!StringUtil.isEmpty(title)) {
            dialog.setTitle(title);
        }
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.setPositiveButton(R.string.ok, onClickListener);
        dialog.show();
    }

    /**
     * Returns the Chromecast name when that feature is enabled and a cast session is active.
     * Otherwise it returns the build model, with the manufacturer prefixed unless the model
     * already starts with it, ignoring case. For example, manufacturer "Maker" with model "maker
     * X1" gives "maker X1", and with model "X1" it gives "Maker X1".
     */
    public static String getDeviceName() {
        if (VersionUtils.isChromecastEnabled() && ChromeCastHelper.isChromeCastActive()) {
            return ChromeCastHelper.get().getChromeCastName();
        } else {
            String manufacturer = Build.MANUFACTURER;
            String model = Build.MODEL;
            if (model.toUpperCase().startsWith(manufacturer.toUpperCase())) {
                return model;
            } else {
                return manufacturer + " " + model;
            }
        }
    }

    /**
     * Shows the registration prompt once, with this device's name in parentheses in the title.
     * MyDevicesReplaceFragment.onDestroy clears this flag, which lets the prompt appear again.
     */
    public static void handleDeviceUnRegisteredDeviceLimitReached(FragmentActivity fragmentActivity, FragmentManager fragmentManager) {
        if (!shownDialogs.contains(MyDevicesHelper$Dialog.DEVICE_UNREGISTERED_DEVICE_LIMIT_REACHED.ordinal())) {
            shownDialogs.add(MyDevicesHelper$Dialog.DEVICE_UNREGISTERED_DEVICE_LIMIT_REACHED.ordinal());
            MyDevicesHelper.showConfirmDialog(fragmentActivity,
                    fragmentActivity.getString(R.string.myDevicesCreateDialogTitle) + " (" + getDeviceName() + ")",
                    fragmentActivity.getString(R.string.myDevicesCreateDialogContent),
                    new ShowRegistrationDialogListener(fragmentActivity, fragmentManager),
                    new CancelClickListener());
        }
    }

    /**
     * Unlike the done and error dialogs, the title is always set, even when it is empty. The
     * buttons are labelled register_device and cancel.
     */
    public static void showConfirmDialog(Context context, String title, String message, View.OnClickListener onClickListener, View.OnClickListener onClickListenerNegative) {
        CustomAlertDialog dialog = new CustomAlertDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.setPositiveButton(R.string.register_device, onClickListener);
        dialog.setNegativeButton(R.string.cancel, onClickListenerNegative);
        dialog.show();
    }

    /**
     * Opens RegistrationDialog only the first time, until deleteDialog removes
     * DEVICE_UNREGISTERED.
     */
    public static void handleDeviceUnRegistered(Context context, View.OnClickListener onShownListener) {
        if (!shownDialogs.contains(MyDevicesHelper$Dialog.DEVICE_UNREGISTERED.ordinal())) {
            shownDialogs.add(MyDevicesHelper$Dialog.DEVICE_UNREGISTERED.ordinal());
            RegistrationDialog.show(context, onShownListener);
        }
    }
}
