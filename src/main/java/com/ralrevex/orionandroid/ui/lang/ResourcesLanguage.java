package com.ralrevex.orionandroid.ui.lang;

import android.util.Pair;

import androidx.annotation.Nullable;

/**
 * The app's chosen language and country: applied to the resources, kept, restored and cleared.
 */
public interface ResourcesLanguage {

    void setLocale(String lang, String countryCode);

    boolean restoreSavedLanguage();

    void clear();

    /**
     * The kept language and country, or null when either is missing.
     */
    @Nullable
    Pair<String, String> getLocale();
}
