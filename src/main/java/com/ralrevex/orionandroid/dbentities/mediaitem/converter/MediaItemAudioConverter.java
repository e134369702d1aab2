/*
 * Builds a comma-joined list of audio languages for one audio purpose from a JSON array of media
 * assets. convert walks the array to the first asset whose video profile matches the one from
 * HorizonConfig. It matches on the asset's "assetType" string or, when that is absent or empty, on
 * any entry of its "assetTypes" array. collectAudioLanguages then gathers the "lang" of each track
 * in that asset's "audioTracks" whose "audioPurpose" equals the purpose given to the constructor.
 * The joined result is written to the column, and only the first matching asset is used.
 */
package com.ralrevex.orionandroid.dbentities.mediaitem.converter;

import android.content.ContentValues;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import by.eltafen.android.xcore.annotations.converter.gson.GsonConverter;

import json.JsonArray;
import json.JsonElement;
import json.JsonObject;
import json.JsonPrimitive;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class MediaItemAudioConverter extends GsonConverter {

    private final String audioPurpose;
    /**
     * Read once from the HorizonConfig singleton when this converter is constructed, so later
     * config changes do not affect this instance.
     */
    private final String videoAssetType = HorizonConfig.getInstance().getVideoAssetType().getOrionProfile();

    public MediaItemAudioConverter(@NonNull String audioPurpose) {
        this.audioPurpose = audioPurpose;
    }

    @Override
    public void convert(ContentValues contentValues, String columnName, Object value, Meta meta) {
        final JsonElement jsonElement = meta.getJsonElement();
        // A fresh list on each call, so languages never carry over between conversions.
        final List<String> types = new ArrayList<>();
        if (jsonElement.isJsonNull() || !jsonElement.isJsonArray()) {
            return;
        }
        final JsonArray jsonArray = jsonElement.getAsJsonArray();
        // When no asset matches, the loop ends and the column is left unset.
        for (int i = 0; i < jsonArray.size(); i++) {
            final JsonElement element = jsonArray.get(i);
            if (!element.isJsonNull() && element.isJsonObject()) {
                final JsonObject jsonObject = element.getAsJsonObject();
                final JsonPrimitive assetType = jsonObject.getAsJsonPrimitive("assetType");
                if (assetType != null && assetType.getAsString() != null) {
                    if (videoAssetType.equals(assetType.getAsString())) {
                        final JsonArray audioTracks = jsonObject.getAsJsonArray("audioTracks");
                        collectAudioLanguages(audioTracks, types);
                        // The column is written once an asset matches, even when no track
                        // qualifies; the value is then whatever StringUtil.mapJoin returns for an
                        // empty list.
                        contentValues.put(columnName, StringUtil.mapJoin(",", types, true));
                        return;
                    }
                }
                // An asset whose assetType is set but different is skipped without checking
                // assetTypes. Example: {"assetType":"x","assetTypes":[<profile>]} is not a match.
                if (assetType == null || StringUtil.isEmpty(assetType.getAsString())) { // fall back to the assetTypes array
                    final JsonArray assetTypes = jsonObject.getAsJsonArray("assetTypes");
                    if (assetTypes != null) {
                        for (JsonElement element2 : assetTypes) {
                            if (!element2.isJsonNull() && element2.isJsonPrimitive()) {
                                final String s = element2.getAsString();
                                if (StringUtil.isEquals(videoAssetType, s)) {
                                    final JsonArray audioTracks = jsonObject.getAsJsonArray("audioTracks");
                                    collectAudioLanguages(audioTracks, types);
                                    contentValues.put(columnName, StringUtil.mapJoin(",", types, true));
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private void collectAudioLanguages(@Nullable JsonArray audioArray,
                                       Collection<String> result) {
        // A matched asset with no "audioTracks" array adds no languages, but the caller still
        // writes the join.
        if (audioArray == null) {
            return;
        }
        for (int i = 0; i < audioArray.size(); i++) {
            final JsonElement jsonElement = audioArray.get(i);
            if (jsonElement.isJsonNull() || !jsonElement.isJsonObject()) {
                continue;
            }
            final JsonObject jsonObject = jsonElement.getAsJsonObject();
            final JsonPrimitive purpose = jsonObject.getAsJsonPrimitive("audioPurpose");
            // Tracks without audioPurpose or lang are skipped. The list keeps array order and
            // duplicates, and how they are joined is up to StringUtil.mapJoin.
            if (purpose == null || purpose.isJsonNull()) {
                continue;
            }

            final String audioPurpose = purpose.getAsString();
            // The outer-class qualifier picks the constructor's purpose over the local variable of
            // the same name, and the comparison is exact.
            if (MediaItemAudioConverter.this.audioPurpose.equals(audioPurpose)) {
                final JsonPrimitive languageJsonPrimitive = jsonObject.getAsJsonPrimitive("lang");
                if (languageJsonPrimitive == null || languageJsonPrimitive.isJsonNull()) {
                    continue;
                }
                final String language = languageJsonPrimitive.getAsString();
                result.add(language);
            }
        }
    }

}
