// Stands in for the xcore framework (by.eltafen.android.xcore), which no registry serves.
package by.eltafen.android.xcore.annotations.converter.gson;

import android.content.ContentValues;

import by.eltafen.android.xcore.annotations.converter.IConverter;

import json.JsonElement;

/** Converter fed with the JSON element found under the column's key (the app's json.* tree, which its converters read). */
public abstract class GsonConverter implements IConverter<GsonConverter.Meta> {

    public static class Meta {
        private final JsonElement jsonElement;

        public Meta(JsonElement jsonElement) {
            this.jsonElement = jsonElement;
        }

        public JsonElement getJsonElement() {
            return jsonElement;
        }
    }

    @Override
    public abstract void convert(ContentValues contentValues, String key, Object value, Meta meta);
}
