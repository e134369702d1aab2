package com.ralrevex.orionandroid.ui.settings.devicemanagment;

import android.content.ContentValues;

import java.util.List;

/**
 * Result of loading the user's registered devices: the device rows, or the error.
 */
public interface IDevicesCallback {
    void onDone(List<ContentValues> userDevices);

    void onError(Exception e);
}
