package settings;

import android.content.Context;

import compat.VersionUtils;
import preferences.SettingsPreferences;
import settings.AppSettings;

import java.util.Locale;

/**
 *  Contains different application settings accessors
 */
public final class AppLocaleSettings implements AppSettings {

    public final Context context;
    public final SettingsPreferences settingsPreferences;
    /**
     * An empty cache means not yet loaded, so an empty stored value is read from preferences again
     * on every get.
     */
    public String cachedCountryCode = "";
    public String cachedSessionId = "";
    public String cachedToken = "";
    /**
     * Debug mode defaults to on and is kept only in memory, never in preferences.
     */
    public boolean enabled = true;

    public AppLocaleSettings(Context context, SettingsPreferences settingsPreferences) {
        this.context = context;
        this.settingsPreferences = settingsPreferences;
    }

    @Override
    public String getToken() {
        // Preferences must not return null here, or the next isEmpty call throws.
        if (cachedToken.isEmpty()) {
            cachedToken = settingsPreferences.getToken();
        }
        return cachedToken;
    }

    @Override
    public String getSessionId() {
        if (cachedSessionId.isEmpty()) {
            cachedSessionId = settingsPreferences.getSessionId();
        }
        return cachedSessionId;
    }

    @Override
    public String getLanguage() {
        Locale currentLocale = getCurrentLocale();
        return currentLocale.getLanguage();
    }

    @Override
    public String getCountryCode() {
        if (cachedCountryCode.isEmpty()) {
            cachedCountryCode = settingsPreferences.getCountryCode();
        }
        return cachedCountryCode;
    }

    @Override
    public void setToken(String token) {
        // Preferences are written before the cache. Setting an empty string makes the next get
        // reload from preferences.
        settingsPreferences.setToken(token);
        cachedToken = token;
    }

    @Override
    public void setCountryCode(String countryCode) {
        settingsPreferences.setCountryCode(countryCode);
        cachedCountryCode = countryCode;
    }

    @Override
    public void setSessionId(String sessionId) {
        settingsPreferences.setSessionId(sessionId);
        cachedSessionId = sessionId;
    }

    @Override
    public void setDebugMode(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean isDebugMode() {
        return enabled;
    }

    @Override
    public Locale getCurrentLocale() {
        // From Android N the first entry of the locale list is used. Earlier versions expose a
        // single locale.
        if (VersionUtils.isAtLeastN()) {
            return context.getResources().getConfiguration().getLocales().get(0);
        } else {
            return context.getResources().getConfiguration().locale;
        }
    }
}
