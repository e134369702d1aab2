/*
 * Picks a stored device id value, using a device's id as the key into a private preferences file.
 * The local device's key is the embedded id held in memory. When Chromecast is active, the
 * connected cast device's id is used as the key instead.
 */
package com.ralrevex.orionandroid.player;

import android.content.Context;
import android.content.SharedPreferences;

import by.eltafen.android.xcore.ContextHolder;

import com.ralrevex.orionandroid.chromecastcore.IChromeCastController;
import com.ralrevex.orionandroid.externalStreaming.companion.device.chromecast.ChromeCastUtils;

/**
 * Stores device id values in shared preferences, keyed by device.
 */
public final class XDeviceIdHelper {

    /**
     * Static and kept only in memory; it is null until setEmbeddedDeviceId is called.
     */
    private static String embeddedDeviceId;

    public static String getEmbeddedDeviceId() {
        return embeddedDeviceId;
    }

    public static void setEmbeddedDeviceId(final String embeddedDeviceId) {
        XDeviceIdHelper.embeddedDeviceId = embeddedDeviceId;
    }

    private static SharedPreferences getDevicePreferences() {
        return ContextHolder.get().getSharedPreferences("current_used_devices", Context.MODE_PRIVATE);
    }

    public static void setDeviceIdValue(final String key, final String deviceId) {
        // apply makes the value readable in memory at once and writes it to disk in the
        // background.
        getDevicePreferences().edit()
                .putString(key, deviceId)
                .apply();
    }

    public static String getCurrentPlayingDeviceIdValue() {
        // The choice is made on every call, so the result follows the cast state as it changes.
        return ChromeCastUtils.isChromeCastActive() ? getConnectedExternalDeviceIdValue() : getLocalDeviceIdValue();
    }

    public static String getLocalDeviceIdValue() {
        // Returns an empty string when nothing has been stored for the embedded id.
        return getDevicePreferences().getString(embeddedDeviceId, "");
    }

    public static String getConnectedExternalDeviceIdValue() {
        final IChromeCastController controller = IChromeCastController.Impl.get();
        // Looks up the stored value using the id of the device the cast controller reports as
        // connected, and returns an empty string when none is stored.
        return getDevicePreferences().getString(controller.getConnectedDevice().getId(), "");
    }

}
