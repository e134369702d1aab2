package com.ralrevex.orionandroid.utils;

import android.content.Context;

import app.playback.RootChecker;

import capabilities.DeviceFeatures;

import org.koin.java.KoinJavaComponent;

/**
 * Root detection under the names the title card, actions and trackers call; the checks are the
 * app's RootChecker.
 */
public final class RootUtils {

    private RootUtils() {
    }

    /**
     * Honours the device features switch: with root detection off, no device counts as rooted.
     */
    public static boolean isRooted(Context context) {
        return RootChecker.isRooted(KoinJavaComponent.get(DeviceFeatures.class));
    }

    /**
     * Any root indicator counts, whatever the device features switch says.
     */
    public static boolean isRootedWithoutIgnoreKey() {
        return getFlags().length > 0;
    }

    /**
     * The tags of the root indicators found on this device (su, superuser.apk, testkeys).
     */
    public static String[] getFlags() {
        Object[] indicators = RootChecker.INSTANCE.getRootIndicators();
        String[] flags = new String[indicators.length];
        for (int i = 0; i < indicators.length; i++) {
            flags[i] = String.valueOf(indicators[i]);
        }
        return flags;
    }

    public static String[] getFlags(Context context) {
        return getFlags();
    }
}
