/*
 * Settings provider that keeps its storage and preferences dependencies but answers with defaults.
 * getViperSettings returns null, and initialize, release and setLoggingEnabled do nothing.
 */
package viper;

import android.content.Context;

import com.ralrevex.orionandroid.model.viper.ViperSettings;

import checks.NullChecks;
import app.settings.SettingsStore;
import app.viper.ViperSettingsProvider;

public final class ViperSettingsHolder implements ViperSettingsProvider {
    public final SettingsStore settingsPreferences;
    public final ViperStorage storage;

    @Override
    public void initialize() {
    }

    @Override
    public void release() {
    }

    /**
     * context and viperConfig are only checked; storage and settingsPreferences are kept in final
     * fields.
     */
    public ViperSettingsHolder(Context context, ViperKoinConfig viperConfig, ViperStorage storage, SettingsStore settingsPreferences) {
        NullChecks.checkParameter(context, "context");
        NullChecks.checkParameter(viperConfig, "viperConfig");
        NullChecks.checkParameter(storage, "storage");
        NullChecks.checkParameter(settingsPreferences, "settingsPreferences");
        this.storage = storage;
        this.settingsPreferences = settingsPreferences;
    }

    @Override
    public ViperSettings getViperSettings() {
        // Callers get null here and must handle it.
        return null;
    }

    @Override
    public void setLoggingEnabled(boolean enable) {
    }
}
