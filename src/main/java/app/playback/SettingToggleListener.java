/*
 * Saves a toggle's checked state through setHapticsOn and does nothing else; unlike
 * BatteryOptimizationToggleListener it opens no system screen.
 */
package app.playback;

import android.view.View;

import app.dialog.ViewToggleListener;
import app.settings.SettingsStore;

public final class SettingToggleListener implements ViewToggleListener {
    public final SettingsStore settingsPreferences;

    public SettingToggleListener(SettingsStore settingsStore) {
        this.settingsPreferences = settingsStore;
    }

    @Override
    public final void onToggled(View view, boolean checked) {
        this.settingsPreferences.setHapticsOn(checked);
    }
}
