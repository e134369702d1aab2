package com.ralrevex.m4w.core.models;

/**
 * The backend's answer to the device's secret: the access token later requests carry.
 */
public interface IDeviceResponseModel {
    String getAccessToken();
}
