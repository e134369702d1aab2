/*
 * Flattens a JSON array of primitives into one comma-separated string column. The transformer
 * hands out a single shared converter instance. The converter skips nulls, objects and nested
 * arrays, and writes nothing when the array is absent or produces no text.
 */
package com.ralrevex.orionandroid.dbentities.listing.transformer;

import android.content.ContentValues;

import by.eltafen.android.xcore.annotations.Config;
import by.eltafen.android.xcore.annotations.converter.IConverter;
import by.eltafen.android.xcore.annotations.converter.gson.GsonConverter;

import json.JsonArray;
import json.JsonElement;
import json.JsonPrimitive;

public class ArrayToStringTransformer extends Config.AbstractTransformer<GsonConverter.Meta> {

    public static final IConverter<GsonConverter.Meta> CONVERTER = new GsonConverter() {
        @Override
        public void convert(final ContentValues values, final String key, final Object object, final Meta meta) {
            final JsonElement jsonElement = meta.getJsonElement();
            if (jsonElement.isJsonNull() || !jsonElement.isJsonArray()) {
                return;
            }
            final JsonArray jsonArray = jsonElement.getAsJsonArray();
            final StringBuilder joinedArrayBuilder = new StringBuilder();
            // Separators are driven by this flag rather than by the builder length, so an empty
            // first value still gets a comma after it: ["", "a"] yields ",a".
            boolean hasItem = false;
            for (int i = 0; i < jsonArray.size(); i++) {
                final JsonElement jsonValue = jsonArray.get(i);
                if (jsonValue.isJsonNull() || !jsonValue.isJsonPrimitive()) {
                    continue;
                }
                final JsonPrimitive subtitleJsonObject = jsonValue.getAsJsonPrimitive();
                final String value = subtitleJsonObject.getAsString();
                if (hasItem) {
                    joinedArrayBuilder.append(",");
                }
                joinedArrayBuilder.append(value);
                hasItem = true;

            }
            // Example: [1, "b", null, {}] yields "1,b". An empty array, or one holding a single
            // empty string, leaves the builder empty and the key unset.
            if (joinedArrayBuilder.length() > 0) {
                values.put(key, joinedArrayBuilder.toString());
            }
        }
    };

    @Override
    public IConverter<GsonConverter.Meta> converter() {
        return CONVERTER;
    }
}
