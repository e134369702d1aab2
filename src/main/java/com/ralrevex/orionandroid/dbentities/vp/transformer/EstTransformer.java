/*
 * Stores a boolean column telling whether the JSON stream list carries a video. The value is true
 * only when the element is an array whose first entry is an object with non-null primitives under
 * EstDBEntity.VIDEO_URL and EstDBEntity.VIDEO_HOST. Every other shape writes false, so the column
 * is always set. The transformer returns one shared converter.
 */
package com.ralrevex.orionandroid.dbentities.vp.transformer;

import android.content.ContentValues;

import kotlin.jvm.internal.DefaultConstructorMarker;

import by.eltafen.android.xcore.annotations.Config;
import by.eltafen.android.xcore.annotations.converter.IConverter;
import by.eltafen.android.xcore.annotations.converter.gson.GsonConverter;

import json.JsonArray;
import json.JsonElement;
import json.JsonNull;
import json.JsonObject;
import json.JsonPrimitive;
import com.ralrevex.orionandroid.dbentities.est.EstDBEntity;

public final class EstTransformer extends Config.AbstractTransformer<GsonConverter.Meta> {

    private static final VideoUrlConverter CONVERTER = new VideoUrlConverter();

    @Override
    public IConverter<GsonConverter.Meta> converter() {
        return CONVERTER;
    }

    public final static class VideoUrlConverter extends GsonConverter {

        @Override
        public void convert(ContentValues contentValues, String fieldName, Object value, GsonConverter.Meta meta) {
            JsonElement jsonCompatElement = meta.getJsonElement();
            if (jsonCompatElement.isJsonNull() || !jsonCompatElement.isJsonArray()) {
                contentValues.put(fieldName, false);
                return;
            }
            JsonArray jsonArray = jsonCompatElement.getAsJsonArray();
            boolean hasVideo = false;
            if (jsonArray.size() > 0) {
                // Only the first array entry is read. An entry holding both keys gives true, and
                // one without the host key gives false, whatever later entries contain.
                JsonElement jsonCompat = jsonArray.get(0);
                if (jsonCompat instanceof JsonNull || !(jsonCompat instanceof JsonObject)) {
                    contentValues.put(fieldName, false);
                } else {
                    JsonObject streams = jsonCompat.getAsJsonObject();
                    JsonPrimitive videoUrl = streams.getAsJsonPrimitive(EstDBEntity.VIDEO_URL);
                    JsonPrimitive videoHost = streams.getAsJsonPrimitive(EstDBEntity.VIDEO_HOST);
                    // Both keys must yield a primitive that is neither null nor a JSON null, or
                    // hasVideo stays false.
                    if (videoUrl != null && videoHost != null && !(videoUrl.isJsonNull() || videoHost.isJsonNull())) {
                        hasVideo = true;
                    }
                    contentValues.put(fieldName, hasVideo);
                }
            } else {
                contentValues.put(fieldName, false);
            }
        }
    }

    /**
     * Companion holds no state, and its public constructor only delegates to the private one.
     */
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
