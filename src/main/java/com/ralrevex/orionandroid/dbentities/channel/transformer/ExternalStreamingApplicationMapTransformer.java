/*
 * Copies external streaming app details from a per-platform JSON object into channel content
 * values. The converter picks one platform key. It uses "android-tablet" when HorizonConfig
 * reports a large screen and that key exists, and "android-phone" when it does not and that key
 * exists. Otherwise it uses plain "android". From the chosen entry it writes the app name and the
 * stream URL columns, each only when its field is present, so a missing field leaves its column
 * untouched.
 */
package com.ralrevex.orionandroid.dbentities.channel.transformer;

import android.content.ContentValues;

import androidx.annotation.NonNull;

import by.eltafen.android.xcore.annotations.Config;
import by.eltafen.android.xcore.annotations.converter.IConverter;
import by.eltafen.android.xcore.annotations.converter.gson.GsonConverter;

import json.JsonElement;
import json.JsonObject;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;

public class ExternalStreamingApplicationMapTransformer extends Config.AbstractTransformer<GsonConverter.Meta> {

    static final class ExternalStreamingAppConverter implements IConverter {
        @NonNull
        private final HorizonConfig horizonConfig;

        ExternalStreamingAppConverter(@NonNull HorizonConfig horizonConfig) {
            this.horizonConfig = horizonConfig;
        }

        @Override
        public final void convert(ContentValues contentValues, String columnName, Object value, Object meta) {
            final GsonConverter.Meta gsonMeta = (GsonConverter.Meta) meta;
            final JsonElement jsonElement = gsonMeta.getJsonElement();
            // Any value that is not a JSON object, including JSON null, writes nothing.
            if (jsonElement.isJsonNull() || !jsonElement.isJsonObject()) {
                return;
            }
            String key = "android";
            final boolean isTablet = horizonConfig.isLarge();
            final JsonObject platforms = jsonElement.getAsJsonObject();
            if (isTablet && platforms.has("android-tablet")) {
                key = "android-tablet";
            } else if (!isTablet && platforms.has("android-phone")) {
                key = "android-phone";
            }
            // The fallback "android" key may also be absent, and then no column is set. Example: a
            // large screen whose entry has only the "android" and "android-phone" keys ends up
            // using "android".
            if (platforms.has(key)) {
                final JsonObject androidJsonObject = platforms.getAsJsonObject(key);
                if (androidJsonObject.has("externalAppName")) {
                    contentValues.put("CHANNEL_EXTERNAL_APP_NAME",
                            androidJsonObject.get("externalAppName")
                            .getAsString());
                }
                if (androidJsonObject.has("externalAppStreamUrl")) {
                    contentValues.put("CHANNEL_EXTERNAL_APP_STREAM_URL",
                            androidJsonObject.get("externalAppStreamUrl")
                            .getAsString());
                }
            }
        }
    }

    @Override
    public IConverter<GsonConverter.Meta> converter() {
        // Builds a new converter on each call, reading the HorizonConfig singleton at that moment.
        return new ExternalStreamingAppConverter(HorizonConfig.getInstance());
    }

}
