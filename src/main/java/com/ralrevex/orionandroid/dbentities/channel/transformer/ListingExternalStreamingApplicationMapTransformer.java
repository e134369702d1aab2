/*
 * Turns a JSON array of per-device entries into a single streaming-URL column. The constructor
 * captures the Koin scope and wraps a resolver function in a lazy value. Each converter() call
 * returns a new inner converter, which reads the outer instance's ActivityAccess through
 * getDeviceType() and treats isAvailable() as its tablet flag. The converter gathers URLs for
 * three device codes and then stores one of them according to that flag.
 */
package com.ralrevex.orionandroid.dbentities.channel.transformer;

import android.content.ContentValues;

import app.activity.ActivityAccess;
import app.util2.AppUtils;

import by.eltafen.android.xcore.annotations.Config;
import by.eltafen.android.xcore.annotations.converter.IConverter;
import by.eltafen.android.xcore.annotations.converter.gson.GsonConverter;

import kotlin.Lazy;

import json.JsonArray;
import json.JsonElement;
import json.JsonObject;

import koin.scope.KoinScopeManager;
import koin.scope.KoinComponent;
import org.koin.core.scope.Scope;

public final class ListingExternalStreamingApplicationMapTransformer extends Config.AbstractTransformer<GsonConverter.Meta> implements KoinComponent {

    private final Lazy deviceType$delegate;

    public ListingExternalStreamingApplicationMapTransformer() {
        // Only the scope is captured here; the resolver is handed to AppUtils.lazyValue rather
        // than called, and getDeviceType() reads the value back through getValue().
        Scope scope = getKoin().I.scope;
        deviceType$delegate = AppUtils.lazyValue(
                new ListingExternalStreamingApplicationMapTransformer$special$$inlined$inject$default$1(scope, null, null));
    }

    @Override
    public IConverter<GsonConverter.Meta> converter() {
        return new ListingExternalApplicationConverter();
    }

    private ActivityAccess getDeviceType() {
        return (ActivityAccess)this.deviceType$delegate.getValue();
    }

    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }

    public final class ListingExternalApplicationConverter extends GsonConverter {
        @Override
        public void convert(ContentValues contentValues, String fieldValue, Object objectValue, GsonConverter.Meta meta) {
            JsonElement jsonElement = meta.getJsonElement();
            if (!jsonElement.isJsonNull() && jsonElement.isJsonArray()) {

                String stb11 = null;
                String tablet = null;
                String phone = null;
                JsonArray obj = jsonElement.getAsJsonArray();
                int size = obj.size();
                // Scans every entry and remembers the URL for each known deviceCode. A later entry
                // with the same code overwrites an earlier one, and unknown codes are ignored.
                for (int i = 0; i < size; i++) {
                    JsonElement deviceElement = obj.get(i);
                    if (!deviceElement.isJsonNull() && deviceElement.isJsonObject()) {
                        JsonObject devObj = deviceElement.getAsJsonObject();
                        if (!devObj.has("deviceCode")) {
                            continue;
                        }
                        String deviceCode = devObj.get("deviceCode").getAsString();
                        if (deviceCode != null) {
                            switch (deviceCode) {
                                case "android-tablet" -> tablet = devObj.get("url").getAsString();
                                case "android-phone" -> phone = devObj.get("url").getAsString();
                                case "android" -> stb11 = devObj.get("url").getAsString();
                            }
                        }
                    }
                }

                // Fallback order: the tablet URL when the flag is true, the phone URL when it is
                // false, otherwise the "android" URL; null or empty strings count as missing. For
                // example, with the flag true, a tablet URL of "" and an android URL of "x", the
                // column gets "x". If none of the three applies, the column stays unset.
                boolean isTablet = getDeviceType().isAvailable();
                if (isTablet && tablet != null && tablet.length() != 0) {
                    contentValues.put(fieldValue, tablet);
                } else if (!isTablet && phone != null && phone.length() != 0) {
                    contentValues.put(fieldValue, phone);
                } else if (stb11 != null && stb11.length() != 0) {
                    contentValues.put(fieldValue, stb11);
                }
            }
        }
    }
}
