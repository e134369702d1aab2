package com.ralrevex.orionandroid.xcore.transformer;

import android.content.ContentValues;

import by.eltafen.android.xcore.annotations.Config;
import by.eltafen.android.xcore.annotations.converter.IConverter;
import by.eltafen.android.xcore.annotations.converter.gson.GsonConverter;

import json.JsonElement;

/**
 * Fills a season's realMediaGroupId column from its "seriesNumber". Guess: the element alone is
 * all a transformer sees, so the column keeps the series number as text; it only takes part in
 * the season's generated id (no legacy query reads it).
 */
public class SeasonsTransformer extends Config.AbstractTransformer<GsonConverter.Meta> {

    private static final GsonConverter CONVERTER = new GsonConverter() {
        @Override
        public void convert(ContentValues values, String key, Object value, Meta meta) {
            JsonElement element = meta.getJsonElement();
            if (element != null && element.isJsonPrimitive()) {
                values.put(key, element.getAsString());
            }
        }
    };

    @Override
    public IConverter<GsonConverter.Meta> converter() {
        return CONVERTER;
    }
}
