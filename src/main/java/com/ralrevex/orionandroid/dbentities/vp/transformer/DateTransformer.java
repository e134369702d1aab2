/*
 * Turns a JSON date value into a millisecond column value in ContentValues for the database layer,
 * through a converter that the transformer hands out. A JSON null or array writes nothing. A value
 * that StringUtils.isEmptyValue flags writes Long.MIN_VALUE, and any other value goes through
 * DateParser.parseUtcDateMillis.
 */
package com.ralrevex.orionandroid.dbentities.vp.transformer;

import android.content.ContentValues;

import app.query.util.DateParser;
import app.query.util.StringUtils;

import by.eltafen.android.xcore.annotations.Config;
import by.eltafen.android.xcore.annotations.converter.IConverter;
import by.eltafen.android.xcore.annotations.converter.gson.GsonConverter;

import json.JsonArray;
import json.JsonElement;
import json.JsonNull;

public class DateTransformer extends Config.AbstractTransformer<GsonConverter.Meta> {

    /**
     * One converter instance is shared by every call to converter(), and DateConverter keeps no
     * fields.
     */
    private final static IConverter<GsonConverter.Meta> CONVERTER = new DateConverter();

    @Override
    public IConverter<GsonConverter.Meta> converter() {
        return CONVERTER;
    }

    public static class DateConverter extends GsonConverter {
        @Override
        public void convert(ContentValues contentValues, String fieldName, Object value, GsonConverter.Meta meta) {
            JsonElement jsonElementCompat = meta.getJsonElement();
            if (jsonElementCompat instanceof JsonNull || jsonElementCompat instanceof JsonArray) {
                return;
            }
            String date = jsonElementCompat.getAsString();
            if (StringUtils.isEmptyValue(date)) {
                // Long.MIN_VALUE marks an empty date, unlike the null or array case, where the
                // column is left unset.
                contentValues.put(fieldName, Long.MIN_VALUE);
            } else {
                contentValues.put(fieldName, DateParser.parseUtcDateMillis(date));
            }
        }
    }
}
