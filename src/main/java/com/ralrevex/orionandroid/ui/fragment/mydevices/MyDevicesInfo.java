/*
 * Pairs the account info values with the device rows from one list load. Both are stored as given,
 * without copying.
 */
package com.ralrevex.orionandroid.ui.fragment.mydevices;

import android.content.ContentValues;

import java.util.List;

public class MyDevicesInfo {

    public MyDevicesInfo(ContentValues info, List<ContentValues> devices) {
        this.info = info;
        this.devices = devices;
    }

    private ContentValues info;
    private List<ContentValues> devices;

    public ContentValues getInfo() {
        return info;
    }

    public List<ContentValues> getDevices() {
        return devices;
    }

}
