/*
 * Declares a settings contract whose setters store token, country, language and debug state, with
 * getters for debug state, locale, language and account and session identifiers.
 */
package app.settings3;

import java.util.Locale;

public interface AppSettings2 {

    void setToken(String token);

    void setCountry(String country);

    void setLanguage(String language);

    void setDebugMode(boolean debugMode);

    boolean isDebugMode();

    String getCountryCode();

    Locale getLocale();

    String getLanguage2();

    String getAccountId();

    String getSessionId();

}
