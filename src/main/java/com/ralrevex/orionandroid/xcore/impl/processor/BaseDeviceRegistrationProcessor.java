/*
 * Parses device registration responses with Gson into a result class chosen by the subclass at
 * construction. DeviceActionResponse gets a custom deserializer. Each parse copies the supplied
 * Gson through newBuilder, registers that deserializer and builds a fresh instance, so the
 * caller's mapper is left unchanged.
 */
package com.ralrevex.orionandroid.xcore.impl.processor;

import by.eltafen.android.xcore.processor.impl.AbstractGsonProcessor;

import com.google.gson.JsonParseException;
import com.ralrevex.orionandroid.xcore.impl.model.devices.DeviceActionResponse;

import by.eltafen.android.xcore.source.DataSourceRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.Map;

public abstract class BaseDeviceRegistrationProcessor<T> extends AbstractGsonProcessor<T> {
    /**
     * Kept because parse needs the concrete class to tell fromJson what to build.
     */
    public final Class<? extends T> resultClass;
    // Reads the first member of the object as action name and its value as text
    public JsonDeserializer<DeviceActionResponse> responseDeserializer = new JsonDeserializer<DeviceActionResponse>() {
        @Override
        public DeviceActionResponse deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext channelPresenter) throws JsonParseException {
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            Iterator it = jsonObject.entrySet().iterator();
            String valueText = null;
            // An empty JSON object yields null instead of a response.
            if (!it.hasNext()) {
                return null;
            }
            // Only the first entry is read and the rest are ignored; for example {"a": "b", "c":
            // 1} gives key "a" with text "b".
            Map.Entry entry = (Map.Entry) it.next();
            String key = (String) entry.getKey();
            JsonElement value = (JsonElement) entry.getValue();
            // A JSON null leaves the text null. getAsString throws for an object or array value,
            // and the exception propagates out of deserialize.
            if (!(value instanceof JsonNull)) {
                valueText = value.getAsString();
            }
            return new DeviceActionResponse(key, valueText);
        }
    };

    public BaseDeviceRegistrationProcessor(Class<? extends T> cls) {
        super(null, cls, null);
        this.resultClass = cls;
    }

    @Override
    public T parse(DataSourceRequest dataSourceRequest, Gson jsonMapper, BufferedReader reader) {
        // A new Gson is built on every call, so the adapter registration never leaks into the
        // shared mapper.
        GsonBuilder builder = jsonMapper.newBuilder();
        builder.registerTypeAdapter(DeviceActionResponse.class, this.responseDeserializer);
        return builder.create().fromJson(reader, this.resultClass);
    }
}
