/*
 * Picks the streaming URL for a video profile out of a JSON array of playout entries and stores it
 * in the column. OrionProfileConverter takes its profile through the constructor. VideoTransformer
 * builds one static instance for VideoAssetType.ORION_DASH and returns it from converter(). An
 * entry matches on its "assetType" string, or on a string in its "assetTypes" array only when
 * "assetType" is missing or empty. The first matching entry's "streamingUrl" is used.
 */
package com.ralrevex.orionandroid.dbentities.channel.transformer;

import android.content.ContentValues;

import app.query.util.StringUtils;
import app.session5.SessionState;

import by.eltafen.android.xcore.annotations.Config;
import by.eltafen.android.xcore.annotations.converter.IConverter;
import by.eltafen.android.xcore.annotations.converter.gson.GsonConverter;

import com.ralrevex.orionandroid.model.asset.VideoAssetType;

import json.JsonArray;
import json.JsonElement;
import json.JsonObject;
import json.JsonPrimitive;

public class VideoTransformer extends Config.AbstractTransformer<GsonConverter.Meta> {

    static {
        // Fetches the SessionState singleton when the class is loaded; the result is not kept.
        SessionState.getInstance();
    }

    /**
     * Declared above CONVERTER on purpose: static fields initialize in textual order, so moving it
     * below would pass null to the constructor.
     */
    private static final VideoAssetType videoType = VideoAssetType.ORION_DASH;

    /**
     * The profile is a constructor argument, so instances for other VideoAssetType values can be
     * built.
     */
    public static class OrionProfileConverter extends GsonConverter {

        public VideoAssetType videoType;

        public OrionProfileConverter(VideoAssetType videoType) {
            this.videoType = videoType;
        }

        @Override
        public void convert(ContentValues contentValues, String s, Object o, Meta meta) {
            JsonElement jsonElement = meta.getJsonElement();
            // For JSON null or non-array input the method returns without putting, so the column
            // is left out entirely.
            if (jsonElement.isJsonNull() || !jsonElement.isJsonArray()) {
                return;
            }
            final JsonArray parser = jsonElement.getAsJsonArray();
            final String desiredProfile = videoType.getOrionProfile();
            // If no entry matches, this stays null and null is put at the end, which clears the
            // column explicitly.
            String desiredUrl = null;
            for (int i = 0; i < parser.size(); i++) {
                JsonElement element = parser.get(i);
                if (!element.isJsonNull() && element.isJsonObject()) {
                    JsonObject playoutData = element.getAsJsonObject();
                    JsonPrimitive jsonAssetString = playoutData.getAsJsonPrimitive("assetType");
                    JsonPrimitive jsonStreamString = playoutData.getAsJsonPrimitive("streamingUrl");
                    // A direct match needs a "streamingUrl" too. An entry whose "assetType"
                    // matches but has no URL fails here, fails the else-if because its assetType
                    // is non-empty, and the scan moves on.
                    if (jsonAssetString != null && jsonStreamString != null && jsonAssetString.getAsString() != null
                            && desiredProfile.equals(jsonAssetString.getAsString())) {
                        desiredUrl = jsonStreamString.getAsString();
                        break;
                    } else if (jsonAssetString == null || StringUtils.isEmptyValue(jsonAssetString.getAsString())) {
                        JsonArray assetTypes = (JsonArray) playoutData.members.get("assetTypes");
                        if (assetTypes == null) {
                            continue;
                        }
                        for (JsonElement assetTypesElement : assetTypes) {
                            if (assetTypesElement.isJsonNull() || !assetTypesElement.isJsonPrimitive()) {
                                continue;
                            }
                            String assetType = assetTypesElement.getAsString();
                            // If a listed type matches but the entry has no "streamingUrl", the
                            // remaining items and entries are still scanned.
                            if (jsonStreamString != null && StringUtils.equalsNullSafe(desiredProfile, assetType)) {
                                desiredUrl = jsonStreamString.getAsString();
                                // Puts and returns right away, because a break here would only
                                // leave the inner loop. Example:
                                // [{"assetType":"X","streamingUrl":"u1"},
                                // {"assetTypes":[P],"streamingUrl":"u2"}] skips the first entry
                                // and stores "u2".
                                contentValues.put(s, desiredUrl);
                                return;
                            }
                        }
                    }
                }
            }
            // Reached after a direct match, which holds that URL, or after a full scan with no
            // match, which holds null.
            contentValues.put(s, desiredUrl);
        }
    }

    /**
     * Built once when the class loads, using the static videoType above.
     */
    private final static IConverter<GsonConverter.Meta> CONVERTER = new OrionProfileConverter(videoType);

    @Override
    public IConverter<GsonConverter.Meta> converter() {
        return CONVERTER;
    }
}
