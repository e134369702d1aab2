/*
 * Writes a boolean column from a JSON field. The shared GsonConverter stores true when the element
 * is a non-empty array and false when it is an empty one.
 */
package com.ralrevex.orionandroid.dbentities.channel.transformer;

import android.content.ContentValues;

import by.eltafen.android.xcore.annotations.Config;
import by.eltafen.android.xcore.annotations.converter.IConverter;
import by.eltafen.android.xcore.annotations.converter.gson.GsonConverter;

import json.JsonElement;

public class ArrayToBoolTransformer extends Config.AbstractTransformer<GsonConverter.Meta> {

    public static final IConverter<GsonConverter.Meta> CONVERTER = new GsonConverter() {

        @Override
        public void convert(ContentValues contentValues, String fieldName, Object objectValue, GsonConverter.Meta meta) {
            JsonElement jsonElement = meta.getJsonElement();
            // A JSON null or non-array element leaves the column unset rather than writing false,
            // so an absent value and an empty array stay distinguishable.
            if (!jsonElement.isJsonNull() && jsonElement.isJsonArray()) {
                if (jsonElement.getAsJsonArray().size() > 0) {
                    contentValues.put(fieldName, true);
                } else {
                    contentValues.put(fieldName, false);
                }
            }
        }

    };

    @Override
    public IConverter<GsonConverter.Meta> converter() {
        return CONVERTER;
    }

}
