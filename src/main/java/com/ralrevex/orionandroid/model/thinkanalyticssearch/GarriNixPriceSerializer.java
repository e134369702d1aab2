package com.ralrevex.orionandroid.model.thinkanalyticssearch;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

/**
 * Reads a price that the search service sends either as a JSON number or as a string into the
 * String field it annotates (EstModel.minPrice); callers parse it with a comma or a dot.
 */
public final class GarriNixPriceSerializer implements JsonDeserializer<String> {

    @Override
    public String deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return json == null || json.isJsonNull() ? null : json.getAsString();
    }
}
