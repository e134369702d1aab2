package com.ralrevex.orionandroid.viewmodel.goScreenService.response;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.ralrevex.orionandroid.model.sharedobjects.EventReplay;

import java.lang.reflect.Type;

/**
 * Reads a linear source's "eventReplay": an object is read field by field into EventReplay, any
 * other value (an empty array, a primitive, null) means no replay window.
 */
public final class EventReplayTypeAdapter implements JsonDeserializer<EventReplay> {
    private static final Gson GSON = new Gson();

    @Override
    public EventReplay deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return json != null && json.isJsonObject() ? GSON.fromJson(json, EventReplay.class) : null;
    }
}
