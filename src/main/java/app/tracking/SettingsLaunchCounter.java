/*
 * Implements LaunchCounter over a SettingsStore: each increment reads the value from getAgeGroup
 * and writes that value plus one through setVolumeLevel.
 */
package app.tracking;

import app.settings.SettingsStore;

public final class SettingsLaunchCounter implements LaunchCounter {
    public final SettingsStore settingsStore;

    public SettingsLaunchCounter(SettingsStore settingsPreferences) {
        this.settingsStore = settingsPreferences;
    }

    @Override
    public void incrementCount() {
        settingsStore.setVolumeLevel(settingsStore.getAgeGroup() + 1);
    }
}
