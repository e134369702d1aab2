package com.ralrevex.orionandroid.ui.settings.country;

import android.app.Activity;
import android.content.Context;

import com.ralrevex.orionandroid.componentprovider.bulk.IBulkListingManager;
import com.ralrevex.orionandroid.componentprovider.bulk.ICacheHelper;
import com.ralrevex.orionandroid.componentprovider.exception.IErrorCallHandler;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;

import app.playback.LocaleUpdater;
import app.playback.SupportedLanguages;

import java.util.List;
import java.util.Locale;

import kotlin.Lazy;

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

    /**
     * Shows the activity (and the app) in the chosen language and country, the CQ5 language and
     * country code a country selection stored, whatever the device's. The listing manager, error
     * handler and cache are taken for a change of language; no file shows what it asks of them.
     */
    public static void forceLocale(Activity activity, Lazy<IBulkListingManager> bulkListingManager, Lazy<IErrorCallHandler> errorCallHandler, ICacheHelper cacheHelper) {
        final HorizonConfig config = HorizonConfig.getInstance();
        final String language = config.getCQ5Language();
        final String countryCode = config.getCountryCode();
        if (language != null && !language.isEmpty() && countryCode != null) {
            new LocaleUpdater(activity).applyLocale(language, countryCode);
        }
    }
}
