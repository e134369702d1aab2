package com.ralrevex.orionandroid.xcore.impl.model.devices;

import android.content.ContentValues;

import com.google.gson.annotations.SerializedName;

/**
 * One device of the registration response, parsed by Gson; stored through
 * DeviceDetailsResponseKt.toContentValues.
 */
public final class DeviceDetailsResponse {
    @SerializedName("customerDefinedName")
    private String customerDefinedName;
    @SerializedName("deviceStatus")
    private String deviceStatus;
    @SerializedName("deviceClass")
    private String deviceClass;
    @SerializedName("deviceName")
    private String deviceName;
    @SerializedName("deviceId")
    private String deviceId;
    @SerializedName("registered")
    private Long registered;
    @SerializedName("nextDeviceChange")
    private Long nextDeviceChange;

    public DeviceDetailsResponse() {
    }

    /**
     * A stored device row (the keys DeviceDetailsResponseKt.toContentValues writes) back as details.
     */
    public DeviceDetailsResponse(ContentValues values) {
        customerDefinedName = values.getAsString("customerDefinedName");
        deviceStatus = values.getAsString("deviceStatus");
        deviceClass = values.getAsString("deviceClass");
        deviceName = values.getAsString("deviceName");
        deviceId = values.getAsString("deviceId");
        registered = values.getAsLong("registered");
        nextDeviceChange = values.getAsLong("nextDeviceChange");
    }

    public void setCustomerDefinedName(String customerDefinedName) {
        this.customerDefinedName = customerDefinedName;
    }

    public void setDeviceClass(String deviceClass) {
        this.deviceClass = deviceClass;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getCustomerDefinedName() {
        return customerDefinedName;
    }

    public String getDeviceStatus() {
        return deviceStatus;
    }

    public String getDeviceClass() {
        return deviceClass;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public Long getRegistered() {
        return registered;
    }

    public Long getNextDeviceChange() {
        return nextDeviceChange;
    }
}
