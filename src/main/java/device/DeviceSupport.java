package device;

import android.content.pm.PackageManager;

import by.eltafen.android.xcore.ContextHolder;

/**
 * What the device's input supports.
 */
public final class DeviceSupport {

    private DeviceSupport() {
    }

    /**
     * A long press needs a touch screen; remote-controlled devices have none.
     */
    public static boolean isLongPressSupported() {
        return ContextHolder.get().getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN);
    }
}
