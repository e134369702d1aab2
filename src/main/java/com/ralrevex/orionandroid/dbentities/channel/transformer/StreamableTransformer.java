/*
 * Writes a boolean column telling whether a JSON array of playout entries offers the profile of
 * VideoAssetType.ORION_DASH. The shared converter checks each object entry's "assetType" string
 * first and, if that does not match, any strings in its "assetTypes" array. The first match ends
 * the search. converter() returns the single static instance, so every row is converted with the
 * same videoType field.
 */
package com.ralrevex.orionandroid.dbentities.channel.transformer;

import android.content.ContentValues;

import app.session5.SessionState;

import by.eltafen.android.xcore.annotations.Config;
import by.eltafen.android.xcore.annotations.converter.IConverter;
import by.eltafen.android.xcore.annotations.converter.gson.GsonConverter;

import com.ralrevex.orionandroid.model.asset.VideoAssetType;

import json.JsonArray;
import json.JsonElement;
import json.JsonObject;
import json.JsonPrimitive;

public class StreamableTransformer extends Config.AbstractTransformer<GsonConverter.Meta> {

    /**
     * One anonymous converter, shared by all callers of converter().
     */
    public final static IConverter<GsonConverter.Meta> CONVERTER = new GsonConverter() {

        {
            // Instance initializer that fetches the SessionState singleton when the converter is
            // built, before any convert call; the returned value is not kept.
            SessionState.getInstance();
        }

        // The field is public and mutable, and the instance is shared, so changing it changes
        // every later conversion.
        public VideoAssetType videoType = VideoAssetType.ORION_DASH;

        // If the element is JSON null or not an array, nothing is put and the column is absent
        // from contentValues rather than false. An empty array puts false.
        @Override public void convert(ContentValues contentValues, String s, Object o, Meta meta) {
            JsonElement jsonElement = meta.getJsonElement();
            if (!jsonElement.isJsonNull() && jsonElement.isJsonArray()) {
                boolean hasDesired = false;
                JsonArray parser = jsonElement.getAsJsonArray();
                String desiredProfile = videoType.getOrionProfile();
                for (int i = 0; i < parser.size(); i++) {
                    JsonElement element = parser.get(i);
                    if (!element.isJsonNull() && element.isJsonObject()) {
                        JsonObject playoutData = element.getAsJsonObject();
                        JsonPrimitive jsonAssetString = playoutData.getAsJsonPrimitive("assetType");
                        // The match is an exact, case-sensitive comparison; a hit sets the flag
                        // and leaves the outer loop.
                        if (jsonAssetString != null && jsonAssetString.getAsString() != null && desiredProfile.equals(jsonAssetString.getAsString())) {
                            hasDesired = true;
                            break;
                        } else {
                            // Fallback: the "assetTypes" array is read straight from the members
                            // map, and entries without it are skipped.
                            JsonArray assetTypes = (JsonArray) playoutData.members.get("assetTypes");
                            if (assetTypes == null) {
                                continue;
                            }
                            for (JsonElement assetTypeEl : assetTypes) {
                                // Null items and non-primitive items, such as nested objects,
                                // cannot name a profile.
                                if (assetTypeEl.isJsonNull() || !assetTypeEl.isJsonPrimitive()) {
                                    continue;
                                }
                                String assetType = assetTypeEl.getAsString();
                                if (desiredProfile.equals(assetType)) {
                                    hasDesired = true;
                                    break;
                                }
                            }
                            // The inner break only leaves the assetTypes loop, so this carries it
                            // out of the entry loop.
                            if (hasDesired) {
                                break;
                            }
                        }
                    }
                }
                // Example with desired profile P: [{"assetType":"X"}, {"assetTypes":["Y","P"]}]
                // fails on the first entry, matches "P" in the second, and puts true.
                contentValues.put(s, hasDesired);
            }
        }
    };


    @Override
    public IConverter<GsonConverter.Meta> converter() {
        return CONVERTER;
    }
}
