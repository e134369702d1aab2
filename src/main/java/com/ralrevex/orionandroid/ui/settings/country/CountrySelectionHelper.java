/*
 * Applies a country choice given as one comma-separated string of three fields: the country code,
 * a fallback language and a CQ5 country. It stores the codes in HorizonConfig and picks a
 * language, keeping the device language when the country's supported-language array lists it. It
 * then switches the app resources to that language and country and reads the two- and three-letter
 * ISO strings for the new locale into the config. Input that is empty does nothing, and malformed
 * input throws IllegalStateException.
 */
package com.ralrevex.orionandroid.ui.settings.country;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import by.eltafen.android.xcore.utils.Holder;
import by.eltafen.android.xcore.utils.StringUtil;

import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.R;

import java.util.Arrays;
import java.util.Locale;

public class CountrySelectionHelper {

    public static final String ARRAY = "array";
    public static final String DELIM = ",";

    public static void processSelection(String selection, Context context) {
        if (!StringUtil.isEmpty(selection)) {
            // String.split drops trailing empty fields, so input such as "de,en," yields two
            // fields and is rejected as invalid selection data.
            String[] data = selection.split(DELIM);
            if (data.length == 3) {
                String countryCode = data[0];
                if (countryCode != null && countryCode.length() != 0) {
                    HorizonConfig config = HorizonConfig.getInstance();
                    config.setCountryCode(countryCode);
                    String cq5Country = data[2];
                    if (cq5Country != null && cq5Country.length() != 0) {
                        config.setCQ5Country(cq5Country);
                        String language = Locale.getDefault().getLanguage();
                        Holder<String[]> holder = new Holder<>();
                        try {
                            // The array is looked up by name, for example SUPPORTED_LANGUAGES_de.
                            // If no such array exists, getStringArray throws NotFoundException and
                            // holder stays the instance created without a value.
                            int resId = context.getResources().getIdentifier("SUPPORTED_LANGUAGES_" + countryCode,
                                    ARRAY, context.getPackageName());
                            String[] ah = context.getResources().getStringArray(resId);
                            holder = new Holder<>(ah);
                        } catch (Resources.NotFoundException ex) {
                            // do nothing here
                        }
                        // Example: for the selection "de,en,de" on a device set to French, the
                        // German array does not list "fr", so the language becomes "en" and the
                        // locale is en_DE.
                        if (holder.isNull() || !Arrays.asList((Object[]) holder.get()).contains(language)) {
                            language = data[1];
                        }
                        Locale resLocale = new Locale(language, countryCode);
                        Configuration resConfiguration = new Configuration();
                        resConfiguration.locale = resLocale;
                        // The locale has to be switched before the strings below are read, because
                        // their values come from the resources of the new locale.
                        context.getResources().updateConfiguration(resConfiguration,
                                context.getResources().getDisplayMetrics());
                        try {
                            String cq5Language = context.getResources().getString(R.string.app_settings_country_iso_2char);
                            config.setCQ5Language(cq5Language.toLowerCase());
                            String oespLang = context.getResources().getString(R.string.app_settings_country_iso_3char);
                            config.setOESPLanguage(oespLang.toLowerCase());
                            // User locale support is true only when the two-letter code read for
                            // the chosen locale equals the chosen language.
                            config.setSupportUserLocale(config.getCQ5Language().equals(language));
                            return;
                        } catch (Resources.NotFoundException e) {
                            // If a string is missing, the locale is applied again and the second
                            // field is tried as the language. A second NotFoundException inside
                            // this block is not caught and propagates to the caller.
                            resLocale = new Locale(language, countryCode);
                            resConfiguration = new Configuration();
                            resConfiguration.locale = resLocale;
                            context.getResources().updateConfiguration(resConfiguration,
                                    context.getResources().getDisplayMetrics());
                            language = data[1];
                            if (language != null && countryCode.length() != 0) {
                                resLocale = new Locale(language, countryCode);
                                resConfiguration = new Configuration();
                                resConfiguration.locale = resLocale;
                                context.getResources().updateConfiguration(resConfiguration,
                                        context.getResources().getDisplayMetrics());
                                String cq5Language = context.getResources().getString(R.string.app_settings_country_iso_2char);
                                config.setCQ5Language(cq5Language.toLowerCase());
                                String oespLang = context.getResources().getString(R.string.app_settings_country_iso_3char);
                                config.setOESPLanguage(oespLang.toLowerCase());
                                config.setSupportUserLocale(false);
                            } else {
                                throw new IllegalStateException("Invalid Language, No Fallback");
                            }
                        }
                    } else {
                        throw new IllegalStateException("Invalid CQ5 Country Code");
                    }
                } else {
                    throw new IllegalStateException("Invalid Country Code");
                }
            } else {
                throw new IllegalStateException("Invalid Country Selection Data");
            }
        }
    }
}
