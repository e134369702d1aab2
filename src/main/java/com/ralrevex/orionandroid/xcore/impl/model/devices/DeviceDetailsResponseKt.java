/*
 * Maps a device details response to ContentValues, one key per field, with keys named after the
 * getters.
 */
package com.ralrevex.orionandroid.xcore.impl.model.devices;

import android.content.ContentValues;

public final class DeviceDetailsResponseKt {
    public static final ContentValues toContentValues(DeviceDetailsResponse deviceDetailsResponse) {
        ContentValues contentValues = new ContentValues();
        // Every key is put even when its getter returns null, so the result holds explicit null
        // entries rather than missing keys, unlike the options mapper.
        contentValues.put("customerDefinedName", deviceDetailsResponse.getCustomerDefinedName());
        contentValues.put("deviceStatus", deviceDetailsResponse.getDeviceStatus());
        contentValues.put("deviceClass", deviceDetailsResponse.getDeviceClass());
        contentValues.put("deviceName", deviceDetailsResponse.getDeviceName());
        contentValues.put("deviceId", deviceDetailsResponse.getDeviceId());
        contentValues.put("registered", deviceDetailsResponse.getRegistered());
        contentValues.put("nextDeviceChange", deviceDetailsResponse.getNextDeviceChange());
        return contentValues;
    }
}
