/*
 * Caches CQ objects as JSON strings in the private SharedPreferences file PREF_CQ, one entry per
 * country code and language pair. Reads parse the stored JSON back, writes replace the entry, and
 * clearing removes every entry in the file.
 */
package com.ralrevex.orionandroid.viewmodel.cq;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.ralrevex.orionandroid.xcore.gson.JsonHelper;
import com.ralrevex.orionandroid.xcore.gson.cq.CQ;

public class FentaTiaPreference implements ICQCache {

    private final Context mContext;


    public FentaTiaPreference(final Context context) {
        this.mContext = context;
    }

    @Override
    public void clearFentaTia() {
        final SharedPreferences preferences = this.getPreferences();
        final SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        // apply changes the in-memory preferences at once and writes to disk asynchronously.
        editor.apply();
    }

    @Override
    public CQ getCQ(final String countryCode, final String language) {
        // Returns null when no entry exists for the key.
        final String cacheString = getPreferences().getString(FentaTiaPreference.buildCacheKey(countryCode, language), null);
        return cacheString != null ? JsonHelper.stringToObject(CQ.class, cacheString) : null;
    }

    @Override
    public void addCQ(@NonNull final CQ cq, @NonNull final String countryCode, @NonNull final String language) {
        final SharedPreferences prefs = getPreferences();
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString(FentaTiaPreference.buildCacheKey(countryCode, language), JsonHelper.objectToJsonString(cq));
        editor.apply();
    }

    @NonNull
    private SharedPreferences getPreferences() {
        return this.mContext.getSharedPreferences("PREF_CQ", Context.MODE_PRIVATE);
    }

    @NonNull
    private static String buildCacheKey(@NonNull final String countryCode, @NonNull final String language) {
        return countryCode + "_" + language;
    }
}
