/*
 * Turns a JSON array of audio track objects into one comma-joined string of languages and stores
 * it in ContentValues under the given key. Only entries whose "audioPurpose" equals the purpose
 * given to the constructor contribute their "lang", so one converter instance serves one purpose.
 * Entries that are not objects, or that lack either field, are skipped.
 */
package com.ralrevex.orionandroid.dbentities.listing.converter;

import android.content.ContentValues;

import app.query.util.StringUtils;

import by.eltafen.android.xcore.annotations.converter.gson.GsonConverter;

import json.JsonArray;
import json.JsonElement;
import json.JsonObject;
import json.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

public class ListingAudioConverter extends GsonConverter {

    /**
     * Compared with each entry's "audioPurpose" by exact, case-sensitive string equality.
     */
    private final String mAudioPurpose;

    public ListingAudioConverter(final String audioPurpose) {
        super();
        mAudioPurpose = audioPurpose;
    }

    @Override
    public void convert(final ContentValues values, final String key, final Object object, final Meta meta) {
        final JsonElement jsonElement = meta.getJsonElement();
        final List<String> audio = new ArrayList<>();
        // A missing or non-array value leaves the key unset, while an array with no matching entry
        // still writes the join of an empty list.
        if (jsonElement.isJsonNull() || !jsonElement.isJsonArray()) {
            return;
        }
        final JsonArray jsonArray = jsonElement.getAsJsonArray();
        for (int i = 0; i < jsonArray.size(); i++) {
            JsonElement audioJsonElement = jsonArray.get(i);
            if (audioJsonElement.isJsonNull() || !audioJsonElement.isJsonObject()) {
                continue;
            }
            final JsonObject audioJsonObject = audioJsonElement.getAsJsonObject();
            final JsonPrimitive audioPurpose = audioJsonObject.getAsJsonPrimitive("audioPurpose");
            if (audioPurpose == null || audioPurpose.isJsonNull()) {
                continue;
            }
            final String currentAudioPurpose = audioPurpose.getAsString();
            // For example, with purpose "x", the array
            // [{"audioPurpose":"x","lang":"en"},{"audioPurpose":"y","lang":"de"}] collects only
            // "en".
            if (mAudioPurpose.equals(currentAudioPurpose)) {
                final JsonPrimitive audioLanguage = audioJsonObject.getAsJsonPrimitive("lang");
                if (audioLanguage == null || audioLanguage.isJsonNull()) {
                    continue;
                }
                audio.add(audioLanguage.getAsString());
            }
        }
        final String join = StringUtils.joinIterable(",", audio, true);
        values.put(key, join);
    }
}
