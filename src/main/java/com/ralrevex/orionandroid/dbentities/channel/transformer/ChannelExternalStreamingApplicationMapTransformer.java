/*
 * Picks one platform entry from a JSON object keyed by device class and copies its external app
 * name, stream URL and start-over URL into fixed channel columns. The transformer resolves
 * ActivityAccess lazily through Koin and passes it to a new converter on each converter() call.
 * The converter treats the result of isAvailable() as its tablet flag when choosing which key to
 * read.
 */
package com.ralrevex.orionandroid.dbentities.channel.transformer;

import android.content.ContentValues;

import app.activity.ActivityAccess;

import by.eltafen.android.xcore.annotations.Config;
import by.eltafen.android.xcore.annotations.converter.IConverter;
import by.eltafen.android.xcore.annotations.converter.gson.GsonConverter;

import kotlin.Lazy;

import json.JsonElement;
import json.JsonObject;

import org.koin.java.KoinJavaComponent;

public class ChannelExternalStreamingApplicationMapTransformer extends Config.AbstractTransformer<GsonConverter.Meta> {

    private static final String ANDROID = "android";
    private static final String ANDROID_TABLET = "android-tablet";
    private static final String ANDROID_PHONE = "android-phone";
    private static final String EXTERNAL_APP_NAME = "externalAppName";
    private static final String EXTERNAL_APP_STREAM_URL = "externalAppStreamUrl";
    private static final String EXTERNAL_APP_STARTOVER_URL = "externalAppStartOverUrl";

    private final Lazy<ActivityAccess> mDeviceType = KoinJavaComponent.inject(ActivityAccess.class);


    @Override
    public IConverter<GsonConverter.Meta> converter() {
        // getValue() performs the lazy Koin lookup the first time it runs, so ActivityAccess must
        // be resolvable by the time the first converter is requested.
        return new ChannelExternalApplicationConverter(mDeviceType.getValue());
    }

    public static class ChannelExternalApplicationConverter implements IConverter<GsonConverter.Meta> {

        public final ActivityAccess deviceType;

        public ChannelExternalApplicationConverter(ActivityAccess deviceType) {
            this.deviceType = deviceType;
        }

        @Override
        public void convert(ContentValues contentValues, String fieldName, Object objectValue, GsonConverter.Meta meta) {
            JsonElement jsonElement = meta.getJsonElement();
            if (!jsonElement.isJsonNull() && jsonElement.isJsonObject()) {
                boolean isTablet = this.deviceType.isAvailable();
                JsonObject obj = jsonElement.getAsJsonObject();

                // Key choice: with the flag true and an "android-tablet" entry, use that entry;
                // with the flag false and an "android-phone" entry, use that one; otherwise fall
                // back to "android". For example, a tablet whose object holds only "android-phone"
                // and "android" reads "android".
                String key = ANDROID_PHONE;
                if (!isTablet || !obj.has(ANDROID_TABLET)) {
                    if (isTablet || !obj.has(ANDROID_PHONE)) {
                        key = ANDROID;
                    }
                } else {
                    key = ANDROID_TABLET;
                }

                // The fieldName argument is not used here; each of the three values goes to its
                // own named column, and any value the chosen entry lacks is simply not written.
                if (obj.has(key)) {
                    JsonObject platformObj = obj.getAsJsonObject(key);
                    if (platformObj.has(EXTERNAL_APP_NAME)) {
                        contentValues.put("CHANNEL_EXTERNAL_APP_NAME", platformObj.get(EXTERNAL_APP_NAME).getAsString());
                    }
                    if (platformObj.has(EXTERNAL_APP_STREAM_URL)) {
                        contentValues.put("CHANNEL_EXTERNAL_APP_STREAM_URL", platformObj.get(EXTERNAL_APP_STREAM_URL).getAsString());
                    }
                    if (platformObj.has(EXTERNAL_APP_STARTOVER_URL)) {
                        contentValues.put("CHANNEL_EXTERNAL_APP_STARTOVER_URL", platformObj.get(EXTERNAL_APP_STARTOVER_URL).getAsString());
                    }
                }
            }
        }
    }
}
