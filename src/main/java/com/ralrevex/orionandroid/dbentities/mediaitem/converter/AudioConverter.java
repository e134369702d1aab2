/*
 * Collects the lang values of the JSON array entries whose audioPurpose matches the purpose given
 * at construction, and stores them under the given key joined with commas.
 */
package com.ralrevex.orionandroid.dbentities.mediaitem.converter;

import android.content.ContentValues;

import by.eltafen.android.xcore.annotations.converter.gson.GsonConverter;

import json.JsonArray;
import json.JsonElement;
import json.JsonObject;
import json.JsonPrimitive;

import app.query.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class AudioConverter extends GsonConverter {

    /**
     * Compared with equals against each entry's audioPurpose, so a null value here throws on the
     * first entry that carries one.
     */
    private final String mAudioPurpose;

    public AudioConverter(String audioPurpose) {
        mAudioPurpose = audioPurpose;
    }

    @Override
    public void convert(ContentValues contentValues, String s, Object o, Meta meta) {

        JsonElement jsonRoles = meta.getJsonElement();
        List<String> listLoc = new ArrayList<>();
        // Anything other than a JSON array leaves the key unset, but an array with no matches
        // still writes the join of an empty list.
        if (!jsonRoles.isJsonNull() && jsonRoles.isJsonArray()) {
            JsonArray rolesJsonArray = jsonRoles.getAsJsonArray();
            for (int i = 0; i < rolesJsonArray.size(); i++) {
                JsonElement jsonElement = rolesJsonArray.get(i);
                // Example: with purpose "main", the entries {main, en}, {other, fr}, {main, de}
                // yield en and de in array order. Non-objects and entries missing either field are
                // skipped.
                if (!jsonElement.isJsonNull() && jsonElement.isJsonObject()) {
                    JsonObject playoutData = jsonElement.getAsJsonObject();
                    JsonPrimitive audioEl = playoutData.getAsJsonPrimitive("audioPurpose");
                    if (audioEl != null && !audioEl.isJsonNull()) {
                        String audioPurpose = audioEl.getAsString();
                        if (mAudioPurpose.equals(audioPurpose)) {
                            JsonPrimitive langPrimitive = playoutData.getAsJsonPrimitive("lang");
                            if (langPrimitive != null && !langPrimitive.isJsonNull()) {
                                String lang = langPrimitive.getAsString();
                                listLoc.add(lang);
                            }
                        }
                    }
                }
            }
            contentValues.put(s, StringUtils.joinIterable(",", listLoc, true));
        }
    }
}
