package com.ralrevex.orionandroid.viewmodel.thinkanalyticssearch;

import java.util.Locale;

/**
 * The recognition service names a language by its three-letter language and country codes, e.g.
 * "nld-NLD" for Dutch in the Netherlands or "eng-GBR" for English in Great Britain.
 */
public final class NuanceLanguageMapper {
    private NuanceLanguageMapper() {
    }

    public static String getNuanceLanguage(String countryCode, String language) {
        Locale locale = new Locale(language == null ? "" : language, countryCode == null ? "" : countryCode.toUpperCase(Locale.ROOT));
        try {
            return locale.getISO3Language() + "-" + locale.getISO3Country();
        } catch (java.util.MissingResourceException unknownCode) {
            return locale.getLanguage() + "-" + locale.getCountry();
        }
    }
}
