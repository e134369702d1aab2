/*
 * Converts a JSON object during mapping into a boolean column. The column is true only when the
 * array under the configured key holds the string "Google Cast". Missing metadata, a missing key
 * or a JSON null all store false, and a null cv stores nothing.
 */
package com.ralrevex.orionandroid.dbentities.util;

import android.content.ContentValues;

import by.eltafen.android.xcore.annotations.converter.gson.GsonConverter;

import json.JsonElement;
import json.JsonNull;
import json.JsonObject;
import json.JsonPrimitive;

import java.util.Iterator;

import app.kotlin.internal.Intrinsics;

public final class SupportedStreamingProtocolConverter extends GsonConverter {
    private final String key;

    /**
     * key names the JSON member that convert reads, and it must be non-null.
     */
    public SupportedStreamingProtocolConverter(String key) {
        super();
        Intrinsics.checkNotNullParameter(key, "key");
        this.key = key;
    }

    @Override
    public void convert(ContentValues cv, String columnName, Object pojo, Meta gsonMeta) {
        JsonElement paramJsonElement = gsonMeta == null ? null : gsonMeta.getJsonElement();

        if (paramJsonElement == null) {
            if (cv != null) {
                cv.put(columnName, false);
            }
            return;
        }

        // The metadata element is cast to JsonObject, so it must be an object. The member named by
        // key is then read as an array.
        JsonElement protocols = ((JsonObject) paramJsonElement).get(key);
        if (protocols == null || protocols instanceof JsonNull) {
            if (cv != null) {
                cv.put(columnName, false);
            }
            return;
        }

        Iterator iterator = protocols.getAsJsonArray().iterator();

        // true if any protocol entry is the "Google Cast" string
        boolean found;
        // A linear scan that stops at the first match, and an empty array leaves found false.
        // Example: ["HLS", "Google Cast"] stores true, and ["HLS"] stores false.
        while (true) {
            if (!iterator.hasNext()) {
                found = false;
                break;
            }

            JsonElement jsonElement = (JsonElement) iterator.next();
            boolean matches;
            // Nulls, objects and nested arrays never match. Only primitive entries are compared,
            // as strings.
            if (jsonElement == null || jsonElement instanceof JsonNull) {
                matches = false;
            } else if (jsonElement instanceof JsonPrimitive) {
                matches = Intrinsics.areEqual("Google Cast", jsonElement.getAsString());
            } else {
                matches = false;
            }

            if (matches) {
                found = true;
                break;
            }
        }

        if (cv != null) {
            cv.put(columnName, found);
        }
    }
}
