package com.ralrevex.m4w.core.models;

/**
 * The device answer as the backend sends it (see IDeviceResponseModel).
 */
public class DeviceResponseModel implements IDeviceResponseModel {
    private String accessToken;

    @Override
    public String getAccessToken() {
        return accessToken;
    }
}
