/*
 * Supplies viper settings plus initialize, release and logging toggles, each of which may throw a
 * RuntimeException.
 */
package app.viper;

import com.ralrevex.orionandroid.model.viper.ViperSettings;

public interface ViperSettingsProvider {
    void initialize() throws RuntimeException;

    void release() throws RuntimeException;

    void setLoggingEnabled(boolean enabled) throws RuntimeException;

    ViperSettings getViperSettings();
}
