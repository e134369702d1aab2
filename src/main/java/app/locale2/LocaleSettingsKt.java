/*
 * Applies region-specific settings to the store: the value from getLanguage2 turns on skip-intro
 * for CH and encryption for UK or GB, while any other value leaves the store untouched and nothing
 * is ever switched off.
 */
package app.locale2;

import app.settings3.AppSettings2;

import app.settings.SettingsStore;

import app.kotlin.internal.j;

public final class LocaleSettingsKt {
    public final static void applyRegionSettings(AppSettings2 localeConfig, SettingsStore settingsPreferences) {
        j.C(localeConfig, "localeConfig");
        j.C(settingsPreferences, "settingsPreferences");
        String country = localeConfig.getLanguage2();
        // The hash codes match "CH", "GB" and "UK"; each equals call rules out a different string
        // with the same hash.
        int hashCode = country.hashCode();
        if(hashCode == 2149) {
            if(country.equals("CH")) {
                settingsPreferences.setSkipIntroEnabled(true);
            }
        } else if(hashCode != 2267) {
            if(hashCode == 2710 && country.equals("UK")) {
                settingsPreferences.setEncryptionEnabled(true);
            }
        } else if(country.equals("GB")) {
            settingsPreferences.setEncryptionEnabled(true);
        }
    }
}
