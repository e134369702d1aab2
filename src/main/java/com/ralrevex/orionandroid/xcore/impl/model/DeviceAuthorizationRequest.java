package com.ralrevex.orionandroid.xcore.impl.model;

/**
 * The device authorization request body: the device id, serialized to JSON.
 */
public class DeviceAuthorizationRequest {

    private final String deviceId;

    public DeviceAuthorizationRequest(String deviceId) {
        this.deviceId = deviceId;
    }
}
