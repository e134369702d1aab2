/*
 * Supplies a converter that scans the JSON "assetTypes" array. It writes any string that equals
 * the Orion profile of some VideoAssetType into Video.ASSET_TYPE. The converter ignores its
 * mappedName and always targets ASSET_TYPE, not the column the transformer is attached to.
 * converter() returns one shared instance that holds no state.
 */
package com.ralrevex.orionandroid.dbentities.video.transformer;

import android.content.ContentValues;

import app.query.util.StringUtils;

import by.eltafen.android.xcore.annotations.Config;
import by.eltafen.android.xcore.annotations.converter.IConverter;
import by.eltafen.android.xcore.annotations.converter.gson.GsonConverter;

import com.ralrevex.orionandroid.dbentities.video.Video;
import com.ralrevex.orionandroid.model.asset.VideoAssetType;

import json.JsonArray;
import json.JsonElement;
import json.JsonNull;
import json.JsonPrimitive;

import java.util.Objects;

public class AssetTypesTransformer extends Config.AbstractTransformer<GsonConverter.Meta> {

    private static final IConverter<GsonConverter.Meta> CONVERTER = new GsonConverter() {
        @Override
        public void convert(ContentValues cv, String mappedName, Object entity, Meta gsonMeta) {
            // A null element throws from requireNonNull instead of being skipped.
            JsonElement jsonElement = gsonMeta.getJsonElement();
            Objects.requireNonNull(jsonElement);
            // Elements that are not arrays write nothing. Each valid entry overwrites the one
            // before it, so the last recognised value wins. For example, ["a", "b"] with both
            // recognised leaves ASSET_TYPE as "b". A one-element array gives the same result as
            // the loop.
            if (!(jsonElement instanceof JsonNull) && jsonElement instanceof JsonArray) {
                JsonArray array = jsonElement.getAsJsonArray();
                if (array.size() == 1) {
                    convertAssetType(array, cv, 0);
                } else {
                    for (int i = 0; i < array.size(); i++) {
                        convertAssetType(array, cv, i);
                    }
                }
            }
        }

        public final void convertAssetType(JsonArray array, ContentValues cv, int index) {
            JsonElement jsonElement = array.elements.get(index);
            Objects.requireNonNull(jsonElement);
            if (!(jsonElement instanceof JsonNull) && jsonElement instanceof JsonPrimitive) {
                String assetType = jsonElement.getAsString();
                // A string is valid only when it equals some VideoAssetType's Orion profile,
                // compared null-safely. Unmatched strings leave cv untouched.
                boolean valid = false;
                for (VideoAssetType videoAssetType : VideoAssetType.values()) {
                    if (StringUtils.equalsNullSafe(assetType, videoAssetType.getOrionProfile())) {
                        valid = true;
                        break;
                    }
                }
                if (valid) {
                    cv.put(Video.ASSET_TYPE, assetType);
                }
            }
        }
    };

    @Override
    public IConverter<GsonConverter.Meta> converter() {
        return CONVERTER;
    }
}
