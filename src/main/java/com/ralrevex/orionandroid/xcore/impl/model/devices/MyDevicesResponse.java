package com.ralrevex.orionandroid.xcore.impl.model.devices;

import android.content.ContentValues;

import com.google.gson.annotations.SerializedName;
import com.ralrevex.orionandroid.dbentities.MyDevices;

import java.util.ArrayList;
import java.util.List;

/**
 * The device registration response, parsed by BaseDeviceRegistrationProcessor: the summary goes
 * to the MyDevices row, each device to a MyDeviceDetails row.
 */
public final class MyDevicesResponse {
    @SerializedName("status")
    private String status;
    @SerializedName("lastDeviceChange")
    private Long lastDeviceChange;
    @SerializedName("nextDeviceChange")
    private Long nextDeviceChange;
    @SerializedName("deviceChangeWindowType")
    private String deviceChangeWindowType;
    @SerializedName("maxRegisteredDevices")
    private Long maxRegisteredDevices;
    @SerializedName("currentRegisteredDevices")
    private Long currentRegisteredDevices;
    @SerializedName("allowedActions")
    private List<DeviceActionResponse> allowedActions;
    @SerializedName("devices")
    private List<DeviceDetailsResponse> devices;
    @SerializedName("sweepOfflineContentOnDeviceDeregister")
    private boolean sweepOfflineContentOnDeviceDeregister;

    public List<DeviceDetailsResponse> getDevices() {
        return devices;
    }

    public boolean isSweepOfflineContentOnDeviceDeregister() {
        return sweepOfflineContentOnDeviceDeregister;
    }

    public List<ContentValues> getDevicesAsContentValues() {
        List<ContentValues> rows = new ArrayList<>();
        if (devices != null) {
            for (DeviceDetailsResponse device : devices) {
                rows.add(DeviceDetailsResponseKt.toContentValues(device));
            }
        }
        return rows;
    }

    public ContentValues getInfoAsContentValues() {
        ContentValues values = new ContentValues();
        values.put(MyDevices.STATUS, status);
        values.put(MyDevices.LAST_DEVICE_CHANGE, lastDeviceChange);
        values.put(MyDevices.NEXT_DEVICE_CHANGE, nextDeviceChange);
        values.put(MyDevices.DEVICE_CHANGE_WINDOW_TYPE, deviceChangeWindowType);
        values.put(MyDevices.MAX_REGISTERED_DEVICES, maxRegisteredDevices);
        values.put(MyDevices.CURRENT_REGISTERED_DEVICES, currentRegisteredDevices);
        if (allowedActions != null) {
            // Each allowed action is stored as its count; "0" or no value means not allowed.
            for (DeviceActionResponse action : allowedActions) {
                if (action == null) {
                    continue;
                }
                String column = "add".equals(action.getActionName()) ? MyDevices.ALLOWED_ACTIONS_ADD
                        : "delete".equals(action.getActionName()) ? MyDevices.ALLOWED_ACTIONS_DELETE
                        : "replace".equals(action.getActionName()) ? MyDevices.ALLOWED_ACTIONS_REPLACE : null;
                if (column != null) {
                    values.put(column, parseCount(action.getValue()));
                }
            }
        }
        MyDevices.generateId(values);
        return values;
    }

    private static int parseCount(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
