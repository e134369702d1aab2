/*
 * Turns a JSON array into its element count, stored under "seriesAmount", by giving the framework
 * one shared converter that it calls with the parsed element inside the meta.
 */
package com.ralrevex.orionandroid.dbentities.mediagroup.transformer;

import android.content.ContentValues;

import by.eltafen.android.xcore.annotations.Config;
import by.eltafen.android.xcore.annotations.converter.IConverter;
import by.eltafen.android.xcore.annotations.converter.gson.GsonConverter;

import json.JsonArray;
import json.JsonElement;
import json.JsonNull;

import java.util.Objects;

public class SeriesAmountTransformer extends Config.AbstractTransformer<GsonConverter.Meta> {

    /**
     * One stateless instance serves every call. It ignores columnName and always writes to
     * "seriesAmount", so an array of three elements stores 3.
     */
    private static final IConverter<GsonConverter.Meta> CONVERTER = new GsonConverter() {
        @Override
        public void convert(ContentValues contentValues, String columnName, Object target, Meta meta) {
            JsonElement jsonElement = meta.getJsonElement();
            // A missing element throws NullPointerException, while a JSON null or any non-array
            // value leaves contentValues untouched.
            Objects.requireNonNull(jsonElement);
            if (!(jsonElement instanceof JsonNull)) {
                if (jsonElement instanceof JsonArray) {
                    contentValues.put("seriesAmount", jsonElement.getAsJsonArray().size());
                }
            }

        }
    };

    @Override
    public IConverter<GsonConverter.Meta> converter() {
        return CONVERTER;
    }
}
