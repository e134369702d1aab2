/*
 * Handles a toggle by saving its checked state through setHapticsOn and then, whether the toggle
 * was switched on or off, opening the system request to exempt this app from battery
 * optimizations.
 */
package app.playback;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.dialog.ViewToggleListener;
import app.settings.SettingsStore;

public final class BatteryOptimizationToggleListener implements ViewToggleListener {
    public final SettingsStore settingsPreferences;

    public final androidx.fragment.app.FragmentActivity activity;

    public BatteryOptimizationToggleListener(SettingsStore settingsStore, androidx.fragment.app.FragmentActivity activity) {
        this.settingsPreferences = settingsStore;
        this.activity = activity;
    }

    @Override
    public final void onToggled(View view, boolean checked) {
        Context context = this.activity;
        this.settingsPreferences.setHapticsOn(checked);
        // Ask the system to exempt this app from battery optimizations.
        Intent intent = new Intent();
        String packageName = context.getPackageName();
        intent.setAction("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS");
        // The request screen reads the target app from a package: URI, so the data is built from
        // this app's own package name.
        intent.setData(Uri.parse("package:" + packageName));
        context.startActivity(intent);
    }
}
