package com.ralrevex.m4w.ui.utils;

import android.content.Context;

import com.ralrevex.m4w.ui.fragments.grid.model.Language;

import org.json.JSONArray;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;

/**
 * The languages the app supports (the assets' language_codes.json), each named in the device's
 * language.
 */
public final class LocaleHelper {
    private LocaleHelper() {
    }

    public static List<Language> getSupportedLanguagesList(Context context) {
        List<Language> languages = new ArrayList<>();
        try (InputStream in = context.getAssets().open("language_codes.json");
             Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            JSONArray codes = new JSONArray(scanner.hasNext() ? scanner.next() : "[]");
            for (int i = 0; i < codes.length(); i++) {
                String code = codes.getJSONObject(i).getString("alpha2");
                languages.add(new Language(code, new Locale(code).getDisplayLanguage()));
            }
        } catch (Exception e) {
            // No list: the filter offers "all languages" only.
        }
        return languages;
    }
}
