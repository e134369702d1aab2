package com.ralrevex.orionandroid.fonts;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out the app's typefaces by the string resource that names the font family, each made once.
 */
public final class FontManager {
    private static FontManager instance;

    private final Context context;
    private final Map<String, Typeface> typefaces = new HashMap<>();

    private FontManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized FontManager getInstance(Context context) {
        if (instance == null) {
            instance = new FontManager(context);
        }
        return instance;
    }

    public synchronized Typeface getTypeface(int fontNameResId) {
        String name = context.getString(fontNameResId);
        Typeface typeface = typefaces.get(name);
        if (typeface == null) {
            typeface = Typeface.create(name, Typeface.NORMAL);
            typefaces.put(name, typeface);
        }
        return typeface;
    }
}
