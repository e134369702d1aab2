package appsettings;

import com.ralrevex.orionandroid.xcore.gson.settings.AppSettings;

/**
 * Holds the back office's AppSettings once loaded (AppSettingsHolder); null until then and after
 * the session is cleared.
 */
public interface AppSettingsProvider {

    AppSettings getSettings();

    void setSettings(AppSettings settings);
}
