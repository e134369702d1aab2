/*
 * Holds a summary ContentValues and a list of per-device ContentValues for the devices callbacks.
 * Both getters return the exact objects passed in, so callers share them.
 */
package app.devicemanagement;

import android.content.ContentValues;

import com.ralrevex.orionandroid.model.mydevicehelper.IMyDevicesInfo;

import java.util.List;

public class DevicesInfo implements IMyDevicesInfo {

    public final ContentValues info;
    public final List<ContentValues> devices;

    public DevicesInfo(ContentValues info, List<ContentValues> devices) {
        this.info = info;
        this.devices = devices;
    }

    @Override
    public List<ContentValues> getDevices() {
        return devices;
    }

    @Override
    public ContentValues getInfo() {
        return info;
    }

}
