/*
 * Applies and stores the user's interface language. The language code is kept in preferences under
 * "selected_language" and the country code in HorizonConfig, and a saved pair is reapplied through
 * LocaleUpdater. getLocale returns a pair only when both parts are non-empty, and both
 * restoreSavedLanguage and clear rely on that.
 */
package com.ralrevex.orionandroid.ui.lang;

import android.content.Context;
import android.util.Pair;

import androidx.annotation.Nullable;

import by.eltafen.android.xcore.preference.PreferenceHelper;

import com.ralrevex.m4w.core.utils.LocaleUpdater;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;

public class ResourcesLanguageImpl implements ResourcesLanguage {
    private final Context context;

    private final HorizonConfig horizonConfig;

    public ResourcesLanguageImpl(Context applicationContext) {
        this.context = applicationContext;
        this.horizonConfig = HorizonConfig.getInstance();
    }

    @Override
    public void setLocale(String lang, String countryCode) {
        LocaleUpdater.setLocale(context, lang, countryCode);
        // The locale is applied to the context first and then persisted.
        saveLanguage(lang, countryCode);
    }

    private void saveLanguage(String lang, String countryCode) {
        PreferenceHelper.set("selected_language", lang);
        horizonConfig.setCountryCode(countryCode);
    }

    @Override
    public boolean restoreSavedLanguage() {
        final Pair<String, String> locale = getLocale();
        // A null result means the language or country is empty, so nothing is applied and false is
        // returned.
        if (locale != null) {
            setLocale(locale.first, locale.second);
            return true;
        }
        return false;
    }

    @Override
    public void clear() {
        final Pair<String, String> locale = getLocale();
        // Blanks the language but keeps the saved country code, so getLocale returns null
        // afterwards. When no pair existed, the country code is also written as "".
        saveLanguage("", locale != null ? locale.second : "");
    }

    @Nullable
    @Override
    public Pair<String, String> getLocale() {
        final String locale = PreferenceHelper.getString("selected_language", "");
        final String countryCode = horizonConfig.getCountryCode();
        if (!locale.isEmpty() && !countryCode.isEmpty()) {
            return new Pair<>(locale, countryCode);
        } else {
            return null;
        }
    }
}
