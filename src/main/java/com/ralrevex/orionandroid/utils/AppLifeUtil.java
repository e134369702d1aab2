package com.ralrevex.orionandroid.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import by.eltafen.android.xcore.preference.PreferenceHelper;

/**
 * How long and how often the app has been used: the launch count kept in a preference, and the
 * time the package was first installed.
 */
public final class AppLifeUtil {

    private static final String LAUNCH_COUNT = "app_launch_count";

    private AppLifeUtil() {
    }

    /**
     * Counts one more launch.
     */
    public static void onLaunch() {
        PreferenceHelper.set(LAUNCH_COUNT, getLaunchCount() + 1);
    }

    public static int getLaunchCount() {
        return PreferenceHelper.getInt(LAUNCH_COUNT, 0);
    }

    /**
     * The package's first install time in ms, or 0 when the package info can't be read.
     */
    public static long getFirstInstallTime(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            return 0L;
        }
    }
}
