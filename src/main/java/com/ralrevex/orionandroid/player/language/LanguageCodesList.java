/*
 * Turns language codes from media tracks into readable names through one lazily created shared
 * instance. Its map is filled by a loader running on a background thread, so lookups made before
 * loading finishes fall back to the undetermined label.
 */
package com.ralrevex.orionandroid.player.language;

import android.content.Context;

import by.eltafen.android.xcore.ContextHolder;

import com.ralrevex.horizon.common.util.StringUtil;
import com.ralrevex.orionandroid.R;

import java.util.HashMap;

public class LanguageCodesList {

    private static LanguageCodesList instance;
    /**
     * Stays null until loading completes, and while it is null every lookup returns the
     * undetermined label; lookups use lower-case keys.
     */
    HashMap<String, String> languageCodes;

    public static final String LANGUAGE_CODES_PATH = "language_codes.json";
    public final static String AUDIOTRACK_NAR_DESCRIPTION = "NAR";
    public final static String AUDIOTRACK_GOS_DESCRIPTION = "GOS";

    /**
     * The first call creates the instance and starts the loader, and later calls return that same
     * instance whatever context they pass.
     */
    public static LanguageCodesList get(Context context) {
        if (instance == null) {
            instance = new LanguageCodesList();
            LanguageCodesLoader languageCodesLoader = new LanguageCodesLoader(instance, context);
            new Thread(languageCodesLoader).start();
        }

        return instance;
    }

    private LanguageCodesList() {
    }

    public String getLanguageDisplayName(String languageCode) {
        if (languageCodes == null || StringUtil.isEmpty(languageCode)) {
            return ContextHolder.get().getResources().getString(R.string.languages_undetermined);
        }

        String upperCaseCode = languageCode.toUpperCase();

        // Compared in upper case, so "nar" or "Gos" also yields the no-language label instead of a
        // map lookup.
        if (upperCaseCode.equals(AUDIOTRACK_NAR_DESCRIPTION) || upperCaseCode.equals(AUDIOTRACK_GOS_DESCRIPTION)) {
            return ContextHolder.get().getResources().getString(R.string.languages_no_language);
        }

        // Example: "ENG" is looked up as "eng"; a missing or empty entry falls through to the
        // undetermined label below.
        String languageDisplayName = languageCodes.get(languageCode.toLowerCase());

        if (StringUtil.isEmpty(languageDisplayName)) {
            languageDisplayName = ContextHolder.get().getResources().getString(R.string.languages_undetermined);
        }

        return languageDisplayName;
    }

}
