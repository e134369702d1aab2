package com.ralrevex.m4w.core.utils;

import android.content.Context;

/**
 * Applies a language and country as the presentation locale; the work is app.playback.LocaleUpdater's.
 */
public final class LocaleUpdater {

    private LocaleUpdater() {
    }

    public static void setLocale(Context context, String language, String country) {
        new app.playback.LocaleUpdater(context).applyLocale(language, country);
    }
}
