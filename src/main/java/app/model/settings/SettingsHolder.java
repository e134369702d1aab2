/*
 * Pairs a required SettingsStore, rejected at construction if null, with a mutable cachedValue
 * string that starts out null.
 */
package app.model.settings;

import kotlin.jvm.internal.Intrinsics;
import app.settings.SettingsStore;

public final class SettingsHolder {

    public final SettingsStore settingPreferences;

    public String cachedValue;

    public SettingsHolder(SettingsStore settingPreferences) {
        Intrinsics.checkNotNullParameter(settingPreferences, "settingPreferences");
        this.settingPreferences = settingPreferences;
    }
}
