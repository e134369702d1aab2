package com.ralrevex.orionandroid.xcore.impl.model.devices;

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
