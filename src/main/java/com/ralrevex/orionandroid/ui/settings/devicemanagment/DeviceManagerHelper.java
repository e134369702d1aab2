/*
 * Sends registration and removal requests for the current device through the data source service.
 * registerDevice turns a device description built by buildDevice into JSON and posts it to the
 * register URL. unregisterDevice issues a delete to the action URL for the given device. Both
 * report progress and outcome to the given StatusResultReceiver.
 */
package com.ralrevex.orionandroid.ui.settings.devicemanagment;

import android.content.Context;
import android.support.annotation.NonNull;

import by.eltafen.android.xcore.service.DataSourceService;
import by.eltafen.android.xcore.service.StatusResultReceiver;

import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.player.XDeviceIdHelper;
import com.ralrevex.orionandroid.viewmodel.settings.model.IDevice$Impl;
import com.ralrevex.orionandroid.xcore.gson.JsonHelper;
import com.ralrevex.orionandroid.xcore.impl.http.DeleteDataSourceRequest;
import com.ralrevex.orionandroid.xcore.impl.http.PostDataSourceRequest;

public final class DeviceManagerHelper {

    private DeviceManagerHelper() {
    }

    public static void registerDevice(Context context, String deviceName, StatusResultReceiver statusResultReceiver) {
        // The entered name fills both the customer-defined name and the device name of the posted
        // JSON.
        PostDataSourceRequest request = new PostDataSourceRequest(Api.MyDevices.getMyDevicesRegisterUrl(), JsonHelper.objectToJsonString(buildDevice(deviceName)));
        // Forcing an update and turning caching off keep the request from being answered from, or
        // written to, a cache.
        request.setForceUpdateData(true);
        request.setCacheable(false);
        DataSourceService.execute(context,
                request,
                "xcore:post:empty:result:processor",
                "xcore:okhttpdatasource",
                statusResultReceiver);
    }

    static void unregisterDevice(Context context, String deviceId, StatusResultReceiver statusResultReceiver) {
        DeleteDataSourceRequest request = new DeleteDataSourceRequest(Api.MyDevices.getMyDevicesActionUrl(deviceId));
        request.setForceUpdateData(true);
        request.setCacheable(false);
        DataSourceService.execute(context,
                request,
                "xcore:post:empty:result:processor",
                "xcore:okhttpdatasource",
                statusResultReceiver);
    }

    /**
     * The device id comes from the currently playing device id. The class is "tablet" when the
     * configuration reports a large device, and "phone" otherwise.
     */
    @NonNull
    static IDevice$Impl buildDevice(String deviceName) {
        IDevice$Impl device = new IDevice$Impl();
        device.setCustomerDefinedName(deviceName);
        device.setDeviceName(deviceName);
        device.setDeviceId(XDeviceIdHelper.getCurrentPlayingDeviceIdValue());
        device.setDeviceClass(HorizonConfig.getInstance().isLarge() ? "tablet" : "phone");
        return device;
    }
}
