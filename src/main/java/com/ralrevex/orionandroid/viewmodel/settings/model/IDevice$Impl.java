/*
 * Holds a device record that Gson maps from JSON, with each field bound to a JSON key by its
 * SerializedName annotation. The fields are read and written only through the IDevice accessors. A
 * separate current-device flag sits outside that mapping. Equality and hashing depend on the
 * device id alone, so two records with the same id but different names or statuses count as the
 * same device.
 */
package com.ralrevex.orionandroid.viewmodel.settings.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class IDevice$Impl implements IDevice, Serializable {

    @SerializedName("deviceId")
    private String mDeviceId;

    @SerializedName("deviceName")
    private String mDeviceName;

    @SerializedName("customerDefinedName")
    private String mCustomerDefinedName;

    @SerializedName("deviceClass")
    private String mDeviceClass;

    @SerializedName("deviceStatus")
    private String mDeviceStatus;

    /**
     * Boxed so it stays null when the JSON lacks the key.
     */
    @SerializedName("registered")
    private Long mRegistered;

    /**
     * Because it is transient, Gson and Java serialization both skip it, so a freshly deserialized
     * device reads false until setIsCurrent is called.
     */
    private transient boolean mIsCurrent;

    public String getDeviceId() {
        return mDeviceId;
    }

    public void setDeviceId(String deviceId) {
        mDeviceId = deviceId;
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    public void setDeviceName(String deviceName) {
        mDeviceName = deviceName;
    }

    public String getCustomerDefinedName() {
        return mCustomerDefinedName;
    }

    public void setCustomerDefinedName(String customerDefinedName) {
        mCustomerDefinedName = customerDefinedName;
    }

    public String getDeviceClass() {
        return mDeviceClass;
    }

    public void setDeviceClass(String deviceClass) {
        mDeviceClass = deviceClass;
    }

    public String getDeviceStatus() {
        return mDeviceStatus;
    }

    public void setDeviceStatus(String deviceStatus) {
        mDeviceStatus = deviceStatus;
    }

    public Long getRegistered() {
        return mRegistered;
    }

    public void setRegistered(Long registered) {
        mRegistered = registered;
    }

    @Override
    public boolean isCurrent() {
        return mIsCurrent;
    }

    @Override
    public void setIsCurrent(boolean isCurrent) {
        mIsCurrent = isCurrent;
    }

    @Override
    public boolean equals(Object obj) {
        // Matches any IDevice implementation by id, ignoring every other field. It calls
        // getDeviceId on the other object, which must return a non-null id.
        return (obj instanceof IDevice) && ((IDevice) obj).getDeviceId().equals(mDeviceId);
    }

    @Override
    public int hashCode() {
        // Kept consistent with equals by hashing only the id, which must be non-null here.
        return getDeviceId().hashCode();
    }
}
