/*
 * Contract to save a device configuration, check whether a context is supported, and read a pair
 * of entries.
 */
package app.device;

import android.content.Context;

import functional.Pair;

public interface DeviceConfigProvider {
    void saveDeviceConfig(String booster, String key, Context context);

    boolean isSupported(Context context);

    Pair<String, String> getEntries();
}
