package com.ralrevex.orionandroid.ui.settings.country;

import android.content.Context;

import app.playback.SupportedLanguages;

import java.util.List;
import java.util.Locale;

/**
 * The app's country and language choices: the languages a country offers, the name a language
 * shows under, and applying a country selection.
 */
public final class LocaleHelper {

    private LocaleHelper() {
    }

    public static List<String> getSupportedLanguages(Context context, String countryCode) {
        return SupportedLanguages.getSupportedLanguages(context, countryCode);
    }

    /**
     * The language's name in that language, first letter upper case (guess: no file shows the
     * settings' wording).
     */
    public static String getLanguageName(Context context, String language) {
        Locale locale = new Locale(language);
        String name = locale.getDisplayLanguage(locale);
        return name.isEmpty() ? name : name.substring(0, 1).toUpperCase(locale) + name.substring(1);
    }

    public static void processSelection(String selection, Context context) {
        CountrySelectionHelper.processSelection(selection, context);
    }
}
