package unnamed;

import by.eltafen.android.xcore.callable.ISuccess;

import com.ralrevex.orionandroid.ui.fragment.mydevices.MyDevicesListFragment;

/** This device's id for a device list. No file shows the list using it, so nothing is done with it. */
public final class DeviceIdCallback implements ISuccess<String> {

    public DeviceIdCallback(MyDevicesListFragment fragment) {
    }

    @Override
    public void success(String deviceId) {
    }
}
