/*
 * Callback for language changes and for single setting key and value changes.
 */
package app.events5;

public interface LanguageChangeListener {

    void onLanguageChanged(String newLocale);

    void onSettingChanged(String key, String value);

}
