/*
 * Stores the first primitive value of a JSON array as a string column. The column is left unset
 * when the element is not an array or holds no primitive. The shared converter does all the work,
 * and the Companion carries no members.
 */
package com.ralrevex.orionandroid.dbentities.channel.transformer;

import android.content.ContentValues;

import by.eltafen.android.xcore.annotations.Config;
import by.eltafen.android.xcore.annotations.converter.IConverter;
import by.eltafen.android.xcore.annotations.converter.gson.GsonConverter;

import json.JsonArray;
import json.JsonElement;

public final class ListingSignLanguageTransformer extends Config.AbstractTransformer<GsonConverter.Meta> {
    public static final Companion Companion = new Companion();
    private static final GsonConverter CONVERTER = new GsonConverter(){
        // Scans in array order and returns at the first primitive, so later values are ignored,
        // while JSON nulls, objects and nested arrays are skipped. For example, [null, "x", "y"]
        // gives "x".
        private final String findSignLanguage(JsonArray arr) {
            for (JsonElement it : arr) {
                if (!it.isJsonNull() && it.isJsonPrimitive()) {
                    return it.getAsString();
                }
            }
            return null;
        }
        @Override
        public void convert(ContentValues contentValues, String fieldValue, Object objectValue, GsonConverter.Meta meta) {
            JsonElement jsonElement = meta.getJsonElement();


            if (!jsonElement.isJsonNull() && jsonElement.isJsonArray()) {
                JsonArray obj = jsonElement.getAsJsonArray();
                String language = findSignLanguage(obj);
                if (language != null) {
                    contentValues.put(fieldValue, language);
                }
            }
        }
    };


    @Override
    public IConverter<GsonConverter.Meta> converter() {
        return CONVERTER;
    }
    public static final class Companion {
        private Companion() {
        }

    }
}
