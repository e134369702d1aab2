/*
 * Derives a title id from a listing id JSON value and writes it into the given column. A JSON null
 * or a non-primitive element leaves the column unset, a non-string primitive writes the imi
 * constant, and a string is cut just before the separator that precedes "imi:".
 */
package com.ralrevex.orionandroid.dbentities.ndvr;

import android.content.ContentValues;

import by.eltafen.android.xcore.annotations.converter.gson.GsonConverter;

import json.JsonElement;
import json.JsonNull;
import json.JsonPrimitive;

public final class TitleIdConverter extends GsonConverter {

    @Override
    public void convert(final ContentValues pContentValues,
                        final String pFieldName,
                        final Object pData,
                        final Meta pMeta) {
        final String imi = "";
        final JsonElement jsonElement = pMeta.getJsonElement();
        if (jsonElement instanceof JsonNull) {
            // a JSON null leaves the column untouched
        } else if (jsonElement instanceof JsonPrimitive) {
            final JsonPrimitive jsonPrimitive = ((JsonPrimitive)jsonElement);
            final String listingId = jsonPrimitive.isString() ? jsonPrimitive.getAsString() : null;
            if (listingId == null) {
                pContentValues.put(pFieldName, imi);
            } else {
                // the title id is the part before the separator that precedes "imi:"
                final int firstIndexOfImi = Math.max(listingId.indexOf("imi:") -1, -1);
                if (firstIndexOfImi > 0) {
                    pContentValues.put(pFieldName, listingId.substring(0, firstIndexOfImi));
                } else{
                    pContentValues.put(pFieldName, listingId);
                }
            }
        }
    }
}
