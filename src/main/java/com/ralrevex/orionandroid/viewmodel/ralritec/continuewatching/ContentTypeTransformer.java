/*
 * Converts the contentType JSON value of an entity into a database column and replaces it with a
 * country-specific name when the current country config maps it. The transformer supplies a
 * ContentValuesConverter as its converter. The converter reads the parsed JSON element from the
 * Meta and looks it up in the content type override map of a ConfigProvider, which is resolved
 * lazily from the Koin root scope. It then writes the result under the given column name.
 */
package com.ralrevex.orionandroid.viewmodel.ralritec.continuewatching;

import android.content.ContentValues;

import androidx.annotation.Keep;

import by.eltafen.android.xcore.annotations.Config;
import by.eltafen.android.xcore.annotations.converter.IConverter;
import by.eltafen.android.xcore.annotations.converter.gson.GsonConverter;

import json.JsonElement;
import json.JsonNull;
import json.JsonPrimitive;

import app.cq5.ConfigProvider;

import java.util.Map;
import java.util.Objects;

import kotlin.Lazy;

import koin.scope.KoinScopeManager;
import koin.scope.KoinComponent;

import app.util2.AppUtils;

@Keep
public final class ContentTypeTransformer extends Config.AbstractTransformer<GsonConverter.Meta> implements KoinComponent {
    private final Lazy countryConfigDelegate;

    private final ConfigProvider getCountryConfig() {
        return (ConfigProvider) countryConfigDelegate.getValue();
    }

    public ContentTypeTransformer() {
        // The ConfigProvider is looked up through CountryConfigInitializer against the root scope
        // when getCountryConfig reads the delegate, not at construction.
        this.countryConfigDelegate = AppUtils.lazyValue(
                new CountryConfigInitializer(
                        this.getKoin().getRootScope(),
                        null,
                        null)
        );
    }

    @Override
    public IConverter<GsonConverter.Meta> converter() {
        return new ContentValuesConverter();
    }

    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }

    public final class ContentValuesConverter extends GsonConverter {

        public ContentValuesConverter() {
            super();
        }

        @Override
        public void convert(ContentValues contentValues, String fieldValue, Object value, GsonConverter.Meta meta) {
            JsonElement jsonElement = meta.getJsonElement();
            Objects.requireNonNull(jsonElement);
            // A JSON null writes nothing and leaves the column out of contentValues; an object or
            // array element fails the cast below with ClassCastException.
            if (jsonElement instanceof JsonNull) {
                return;
            }
            JsonPrimitive jsonPrimitive = (JsonPrimitive) jsonElement;

            // Country-specific mapping of the content type; unmapped values are stored as they are.
            Map<String, String> countryMapping = getCountryConfig().getServiceUrls().getContentTypeOverride();
            // Numbers and booleans leave key null, so the lookup below uses null as its key.
            String key = null;
            if (jsonPrimitive.isString()) {
                key = jsonPrimitive.getAsString();
            }

            String res = countryMapping.get(key);
            if (res == null) {
                res = key;
            }

            contentValues.put(fieldValue, res);
        }
    }

}
