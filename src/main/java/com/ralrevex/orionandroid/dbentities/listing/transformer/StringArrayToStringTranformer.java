/*
 * Joins every element of a JSON array into one comma-separated value for a column, with no
 * filtering of nulls or non-primitive elements.
 */
package com.ralrevex.orionandroid.dbentities.listing.transformer;

import android.content.ContentValues;

import by.eltafen.android.xcore.annotations.Config;
import by.eltafen.android.xcore.annotations.converter.IConverter;
import by.eltafen.android.xcore.annotations.converter.gson.GsonConverter;

import json.JsonArray;
import json.JsonElement;

public class StringArrayToStringTranformer extends Config.AbstractTransformer<GsonConverter.Meta> {

    @Override
    public IConverter<GsonConverter.Meta> converter() {
        // A new inner converter instance is created on every call rather than shared.
        return new StringArrayConverter();
    }

    private class StringArrayConverter extends GsonConverter {

        @Override
        public void convert(ContentValues values, String key, Object entity, Meta meta) {
            final JsonArray jsonArray = meta.getJsonElement().getAsJsonArray();
            final StringBuilder builder = new StringBuilder();
            // Each element is followed by a comma that is trimmed afterwards: ["a","b"] builds
            // "a,b," and stores "a,b", while an empty array writes nothing.
            for (final JsonElement value : jsonArray) {
                builder.append(value.getAsString());
                builder.append(",");
            }
            if (builder.length() > 0) {
                // remove last ',' character
                values.put(key, builder.substring(0, builder.length() - 1));
            }
        }
    }
}
