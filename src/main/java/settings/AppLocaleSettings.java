/*
 * Serves session, country, account, language and debug settings through AppSettings2, backed
 * partly by a SettingsStore and partly by in-memory fields. Session id and country code are read
 * from the store on first use and cached, and their setters write both the store and the field.
 * Token, language and the debug flag live only in memory and reset with each new instance. With no
 * language set, getLanguage2 falls back to the locale from getLocale.
 */
package settings;

import android.content.Context;

import app.settings.SettingsStore;
import app.settings3.AppSettings2;
import com.ralrevex.orionandroid.utils.VersionUtils;

import java.util.Locale;

/**
 *  Contains different application settings accessors
 */
public final class AppLocaleSettings implements AppSettings2 {

    public final Context context;
    public final SettingsStore settingsPreferences;
    /**
     * An empty value means not yet loaded, so getCountryCode reads the store again on every call
     * while this stays empty.
     */
    public String cachedCountryCode = "";
    public String cachedSessionId = "";
    public String cachedToken = "";
    /**
     * The language set through setLanguage, kept in memory; empty means the device locale's language.
     */
    public String cachedLanguage = "";
    /**
     * Debug mode starts on for each new instance until setDebugMode(false) is called.
     */
    public boolean enabled = true;

    public AppLocaleSettings(Context context, SettingsStore settingsPreferences) {
        this.context = context;
        this.settingsPreferences = settingsPreferences;
    }

    @Override
    public String getAccountId() {
        return cachedToken;
    }

    @Override
    public String getSessionId() {
        // If the store hands back an empty name, nothing is cached and the next call reads the
        // store again.
        if (cachedSessionId.isEmpty()) {
            cachedSessionId = settingsPreferences.getDeviceName();
        }
        return cachedSessionId;
    }

    @Override
    public String getLanguage2() {
        if (!cachedLanguage.isEmpty()) {
            return cachedLanguage;
        }
        Locale currentLocale = getLocale();
        return currentLocale.getLanguage();
    }

    @Override
    public String getCountryCode() {
        if (cachedCountryCode.isEmpty()) {
            cachedCountryCode = settingsPreferences.getUserToken();
        }
        return cachedCountryCode;
    }

    @Override
    public void setToken(String token) {
        cachedToken = token;
    }

    @Override
    public void setCountry(String countryCode) {
        settingsPreferences.setLanguage(countryCode);
        cachedCountryCode = countryCode;
    }

    @Override
    public void setLanguage(String language) {
        cachedLanguage = language;
    }

    public void setSessionId(String sessionId) {
        settingsPreferences.setUserId(sessionId);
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
    public Locale getLocale() {
        // When VersionUtils.isAtLeastN holds, the first entry of the configuration's locale list
        // is used; otherwise the single legacy locale field is used.
        if (VersionUtils.isAtLeastN()) {
            return context.getResources().getConfiguration().getLocales().get(0);
        } else {
            return context.getResources().getConfiguration().locale;
        }
    }
}
