/*
 * Configuration with fixed answers: not configured, not in debug, always ready, and reset does
 * nothing. getCredentials builds a new ViperCredentials from five blank arguments on every call.
 */
package viper;

import checks.NullChecks;
import app.functional2.Function2;
import functional.Unit;
import app.viper.ViperSettingsProvider;

public final class ViperConfigImpl implements ViperConfig {
    public final ViperSettingsProvider settingsManager;

    @Override
    public void reset() {
    }

    @Override
    public boolean isReady() {
        return true;
    }

    /**
     * Both arguments are null-checked, but only the settings provider is kept.
     */
    public ViperConfigImpl(ViperKoinConfig viperConfig, ViperSettingsProvider viperSettingsManager) {
        NullChecks.checkParameter(viperConfig, "viperConfig");
        NullChecks.checkParameter(viperSettingsManager, "viperSettingsManager");
        this.settingsManager = viperSettingsManager;
    }

    @Override
    public ViperCredentials getCredentials() {
        return new ViperCredentials("", "", "", "", "");
    }

    @Override
    public boolean isDebug() {
        return false;
    }

    @Override
    public void addListener(Function2<? super String, ? super String, Unit> listener) {
        // The listener is checked but not kept, so this class never calls it.
        NullChecks.checkParameter(listener, "listener");
    }

    @Override
    public boolean isConfigured() {
        return false;
    }
}
