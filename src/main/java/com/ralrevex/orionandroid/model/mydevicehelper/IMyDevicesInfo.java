package com.ralrevex.orionandroid.model.mydevicehelper;

import android.content.ContentValues;

import java.util.List;

/**
 * The account's device registration status row and its device rows.
 */
public interface IMyDevicesInfo {
    ContentValues getInfo();

    List<ContentValues> getDevices();
}
