package app.dvr.data;

import android.content.ContentValues;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import app.util.CommonExtensionsKt;
import by.eltafen.android.xcore.source.DataSourceRequest;
import processor.StreamProcessor;

/**
 * Reads a JSON object answer into ContentValues: one value per top-level field, as text (a nested
 * object or list as its JSON, null as null).
 */
public final class DvrDataProcessor extends StreamProcessor {

    @Override
    public Object execute(DataSourceRequest dataSourceRequest, InputStream inputStream) {
        try {
            JsonObject body = JsonParser.parseReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8)).getAsJsonObject();
            ContentValues values = new ContentValues();
            for (Map.Entry<String, JsonElement> field : body.entrySet()) {
                JsonElement value = field.getValue();
                values.put(field.getKey(), value.isJsonNull() ? null : value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
            return values;
        } finally {
            CommonExtensionsKt.closeQuietly(inputStream);
        }
    }
}
