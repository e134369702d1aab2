package com.ralrevex.m4w.core.utils;

import android.content.Context;

import java.util.Locale;

/**
 * The device's language and country as the Best of Web requests send them ("locale", "region").
 */
public final class LanguageUtil {
    private LanguageUtil() {
    }

    public static String getLanguage(Context context) {
        return locale(context).getLanguage();
    }

    public static String getCountry(Context context) {
        return locale(context).getCountry();
    }

    private static Locale locale(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0);
    }
}
