/*
 * Converts a JSON array of per-device URLs into a single URL column value. converter() hands a
 * DeviceUrlConverter the ActivityAccess read from a lazy set up in the constructor. The converter
 * picks an entry by deviceCode: first the tablet or phone code, then the generic android code. It
 * puts the chosen url into the ContentValues under the given key, or null when nothing matches.
 */
package com.ralrevex.orionandroid.dbentities;

import android.content.ContentValues;

import app.activity.ActivityAccess;

import by.eltafen.android.xcore.annotations.Config;
import by.eltafen.android.xcore.annotations.converter.IConverter;
import by.eltafen.android.xcore.annotations.converter.gson.GsonConverter;

import json.JsonArray;
import json.JsonElement;
import json.JsonNull;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.collections.CollectionsKt;

public final class ExternalAppUrlsMapTransformer extends Config.AbstractTransformer<GsonConverter.Meta> implements
        zg0.d_2 {
    /**
     * Holds the ActivityAccess behind a kotlin Lazy. Its function is built in the constructor, and
     * getDeviceType reads the value and casts it.
     */
    private final Lazy deviceTypeLazy;

    public ExternalAppUrlsMapTransformer() {
        // The scope is taken once here and captured by the lazy's function. That function passes
        // the scope the Kotlin class of ActivityAccess and two nulls.
        final ih0.a scope = this.getKoin().I;
        this.deviceTypeLazy = nc0.a.k1(new Function0() {
            @Override
            public Object invoke() {
                return scope.Z(Reflection.getOrCreateKotlinClass(ActivityAccess.class), null, null);
            }
        });
    }

    private ActivityAccess getDeviceType() {
        return (ActivityAccess) this.deviceTypeLazy.getValue();
    }

    /**
     * Each call returns a new converter that carries the device type read from the lazy.
     */
    @Override
    public IConverter<GsonConverter.Meta> converter() {
        return new DeviceUrlConverter(this.getDeviceType());
    }

    @Override
    public zg0.a getKoin() {
        return nc0.a.E0();
    }

    public final class DeviceUrlConverter implements IConverter {
        public final ActivityAccess deviceType;

        public DeviceUrlConverter(final ActivityAccess type) {
            this.deviceType = type;
        }

        @Override
        public void convert(final ContentValues cv, final String key, final Object o, final Object inputObj) {
            final GsonConverter.Meta meta = ((GsonConverter.Meta) inputObj);
            final JsonElement element = meta == null ? null : meta.getJsonElement();
            if (element == null) {
                return;
            }
            if (element instanceof JsonNull) {
                return;
            }
            if (!(element instanceof JsonArray)) {
                return;
            }

            // isAvailable true selects the tablet code and false selects the phone code.
            final String deviceTypeCode = deviceType.isAvailable() ? "android-tablet" : "android-phone";

            // Every item is read as an object with string deviceCode and url fields. The initial
            // capacity is the array size when it is a collection, and 10 otherwise.
            final List<Pair<String, String>> dataList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(element.getAsJsonArray(), 10));
            for (final JsonElement item : element.getAsJsonArray()) {
                dataList.add(new Pair<>(item.getAsJsonObject().get("deviceCode").getAsString(),
                        item.getAsJsonObject().get("url").getAsString()));
            }

            // The first pass looks for the exact device code, and the first match wins. Example:
            // items [android-phone→A, android→B] give A on a phone. On a tablet there is no
            // android-tablet entry, so the second pass picks B.
            Pair<String, String> broadcasurSlot = null;

            for (final Pair<String, String> item : dataList) {
                if (Intrinsics.areEqual(item.getFirst(), deviceTypeCode)) {
                    broadcasurSlot = item;
                    break;
                }
            }

            if (broadcasurSlot == null) {
                for (final Pair<String, String> item : dataList) {
                    if (Intrinsics.areEqual(item.getFirst(), "android")) {
                        broadcasurSlot = item;
                        break;
                    }
                }
            }

            // A null cv means nothing is written, even when a URL was found.
            if (cv == null) {
                return;
            }

            // When neither code matched, the key is put with a null value rather than left out.
            cv.put(key, broadcasurSlot != null ? broadcasurSlot.getSecond() : null);
        }
    }
}
