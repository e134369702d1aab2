/*
 * Contract for a device record: get and set pairs for the id, names, class, status and
 * registration value, plus a flag that is not part of the JSON mapping and marks the current
 * device.
 */
package com.ralrevex.orionandroid.viewmodel.settings.model;

public interface IDevice {

    String getDeviceId();
    void setDeviceId(String deviceId);

    String getDeviceName();
    void setDeviceName(String deviceName);

    String getCustomerDefinedName();
    void setCustomerDefinedName(String customerDefinedName);

    String getDeviceClass();
    void setDeviceClass(String deviceClass);

    String getDeviceStatus();
    void setDeviceStatus(String deviceStatus);

    /**
     * The boxed Long return type lets implementations report an absent value as null.
     */
    Long getRegistered();
    void setRegistered(Long registered);

    boolean isCurrent();
    void setIsCurrent(boolean isCurrent);

}
