package com.ralrevex.orionandroid.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

/**
 * Activity helpers of the companion device menu.
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    /** Opens the device's system settings (the help dialog's positive button). */
    public static void openDeviceSettings(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
    }
}
