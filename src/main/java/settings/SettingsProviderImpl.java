package settings;

import app.settings.SettingsStore;
import ui.sheet.ActiveStateSource;

/**
 * SettingsProvider over the accessibility state and the app's SettingsStore.
 */
public final class SettingsProviderImpl implements SettingsProvider {
    public final ActiveStateSource accessibilityState;
    public final SettingsStore settingsStore;

    public SettingsProviderImpl(ActiveStateSource accessibilityState, SettingsStore settingsStore) {
        this.accessibilityState = accessibilityState;
        this.settingsStore = settingsStore;
    }

    /** A screen reader is on while touch exploration runs with an accessibility service enabled. */
    @Override
    public boolean isScreenReaderEnabled() {
        return accessibilityState.isActive();
    }

    /** AppSettings2 keeps "EPG zoom scale" (default 1.0) behind getVolume and setBrightness. */
    @Override
    public float getEpgScale() {
        return settingsStore.getVolume();
    }

    @Override
    public void setEpgScale(float scale) {
        settingsStore.setBrightness(scale);
    }
}
