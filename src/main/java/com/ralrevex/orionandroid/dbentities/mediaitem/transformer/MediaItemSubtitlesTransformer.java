/*
 * Writes the subtitle languages of the main video asset into a column as a comma-separated string.
 * convert looks for the first array entry whose "assetType" equals the video profile from
 * HorizonConfig, or, when that is absent or empty, one of whose "assetTypes" does.
 * appendSubtitleLanguages joins the primitive entries of that asset's "subtitleLanguages" and
 * writes them only when the result is non-empty. Only the first matching asset counts.
 */
package com.ralrevex.orionandroid.dbentities.mediaitem.transformer;

import android.content.ContentValues;

import androidx.annotation.Nullable;

import by.eltafen.android.xcore.annotations.Config;
import by.eltafen.android.xcore.annotations.converter.IConverter;
import by.eltafen.android.xcore.annotations.converter.gson.GsonConverter;

import json.JsonArray;
import json.JsonElement;
import json.JsonObject;
import json.JsonPrimitive;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;

public class MediaItemSubtitlesTransformer extends Config.AbstractTransformer<GsonConverter.Meta> {

    /**
     * A single instance is returned by converter() for every transformer.
     */
    public static final IConverter<GsonConverter.Meta> CONVERTER = new GsonConverter() {

        // Captured once, when CONVERTER is created during class initialization, so the profile
        // stays fixed afterwards.
        private final String videoAssetType = HorizonConfig.getInstance().getVideoAssetType().getOrionProfile();

        @Override
        public final void convert(ContentValues contentValues, String columnName, Object value, Meta meta) {
            final GsonConverter.Meta gsonMeta = meta;
            final JsonElement jsonElement = gsonMeta.getJsonElement();
            // Null or non-array input writes nothing.
            if (jsonElement.isJsonNull() || !jsonElement.isJsonArray()) {
                return;
            }
            final JsonArray jsonArray = jsonElement.getAsJsonArray();
            for (int i = 0; i < jsonArray.size(); i++) {
                final JsonElement element = jsonArray.get(i);
                if (!element.isJsonNull() && element.isJsonObject()) {
                    final JsonObject jsonObject = element.getAsJsonObject();
                    final JsonPrimitive assetType = jsonObject.getAsJsonPrimitive("assetType");
                    if (assetType != null && assetType.getAsString() != null) {
                        if (videoAssetType.equals(assetType.getAsString())) {
                            final JsonArray subtitlesArray = jsonObject.getAsJsonArray("subtitleLanguages");
                            appendSubtitleLanguages(subtitlesArray, contentValues, columnName);
                            return;
                        }
                    }
                    // This fallback runs only when assetType is missing or empty; a different,
                    // non-empty assetType skips the entry entirely.
                    if (assetType == null || StringUtil.isEmpty(assetType.getAsString())) {
                        final JsonArray assetTypes = jsonObject.getAsJsonArray("assetTypes");
                        if (assetTypes != null) {
                            for (JsonElement e : assetTypes) {
                                if (!e.isJsonNull() && e.isJsonPrimitive()) {
                                    final String s = e.getAsString();
                                    if (StringUtil.isEquals(videoAssetType, s)) {
                                        final JsonArray subtitlesArray = jsonObject.getAsJsonArray("subtitleLanguages");
                                        appendSubtitleLanguages(subtitlesArray, contentValues, columnName);
                                        // Returning here ends the search, so a matching asset
                                        // without subtitleLanguages leaves the column unset even
                                        // if a later entry also matches.
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        private static void appendSubtitleLanguages(@Nullable JsonArray subtitlesArray,
                                                    ContentValues contentValues, String columnName) {
            if (subtitlesArray == null) {
                return;
            }
            // ["en","nl"] gives "en,nl". A comma separates consecutive appended elements.
            final StringBuilder builder = new StringBuilder();
            for (int i = 0; i < subtitlesArray.size(); i++) {
                final JsonElement subtitleJsonElement = subtitlesArray.get(i);
                // Null, object and array entries are skipped without adding a comma, so
                // ["en",null,"nl"] still gives "en,nl".
                if (!subtitleJsonElement.isJsonNull() && subtitleJsonElement.isJsonPrimitive()) {
                    if (builder.length() > 0) {
                        builder.append(",");
                    }
                    builder.append(subtitleJsonElement.getAsJsonPrimitive().getAsString());
                }
            }

            // An absent or empty list leaves the column unset instead of storing an empty string.
            if (builder.length() > 0) {
                contentValues.put(columnName, builder.toString());
            }
        }

    };

    @Override
    public IConverter<GsonConverter.Meta> converter() {
        return CONVERTER;
    }
}
