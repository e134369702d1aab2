/*
 * Converts a genres JSON value into one text column while entities are parsed. The framework calls
 * converter(), which returns a single shared GsonConverter, and its convert method writes the
 * joined text under the given key.
 */
package com.ralrevex.orionandroid.dbentities.dvrrecording.transformer;

import android.content.ContentValues;

import by.eltafen.android.xcore.annotations.Config;
import by.eltafen.android.xcore.annotations.converter.IConverter;
import by.eltafen.android.xcore.annotations.converter.gson.GsonConverter;

import json.JsonArray;
import json.JsonElement;
import json.JsonNull;

public class NdvrRecordingsGenresTrasformer extends Config.AbstractTransformer<GsonConverter.Meta> {
    // Stores a JSON array of genres as one comma-separated string.
    private static final IConverter<GsonConverter.Meta> CONVERTER = new GsonConverter() {
        @Override
        public void convert(ContentValues contentValues, String key, Object entity, Meta meta) {
            JsonElement jsonElement = meta.getJsonElement();
            // A JSON null leaves the key absent from contentValues rather than storing an empty
            // string. Any other element that is not an array is skipped the same way by the check
            // below.
            if (jsonElement instanceof JsonNull) {
                return;
            }
            if (jsonElement instanceof JsonArray) {
                JsonArray jsonArray = jsonElement.getAsJsonArray();
                StringBuilder builder = new StringBuilder();
                final int size = jsonArray.size();
                // Each element is read with getAsString, and ", " goes only between items. So
                // ["Drama","Comedy"] becomes "Drama, Comedy", and an empty array stores an empty
                // string.
                for (int i = 0; i < size; i++) {
                    builder.append(jsonArray.get(i).getAsString());
                    if (i < size - 1) {
                        builder.append(",");
                        builder.append(" ");
                    }
                }
                contentValues.put(key, builder.toString());
            }
        }
    };

    @Override
    public IConverter<GsonConverter.Meta> converter() {
        return CONVERTER;
    }
}
