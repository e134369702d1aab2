package unnamed;

import android.content.ContentValues;

import by.eltafen.android.xcore.annotations.converter.gson.GsonConverter;

import com.ralrevex.orionandroid.xcore.transformer.ExternalStreamingProtocolsTransformer;

import json.JsonArray;
import json.JsonElement;

/**
 * Converter of ExternalStreamingProtocolsTransformer: the column is true when the field's array
 * of external streaming protocols names Google Cast (as SupportedStreamingProtocolConverter does
 * for one playout type's array).
 */
public final class StreamingProtocolsConverter extends GsonConverter {

    @Override
    public void convert(ContentValues values, String columnName, Object pojo, Meta meta) {
        JsonElement element = meta == null ? null : meta.getJsonElement();
        boolean found = false;
        if (element != null && element.isJsonArray()) {
            JsonArray protocols = element.getAsJsonArray();
            for (int i = 0; i < protocols.size() && !found; i++) {
                JsonElement protocol = protocols.get(i);
                found = protocol != null && protocol.isJsonPrimitive()
                        && ExternalStreamingProtocolsTransformer.GOOGLE_CAST.equals(protocol.getAsString());
            }
        }
        if (values != null) {
            values.put(columnName, found);
        }
    }
}
