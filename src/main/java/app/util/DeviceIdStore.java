/*
 * Keeps per-device string values in a private SharedPreferences file keyed by id strings, and
 * caches the value stored under this device's Android id. The Android id starts empty and is
 * filled in asynchronously by dismiss(), so getId() and getUrl() work from an empty key until that
 * loader has run. getTitle() reads the entry for the companion controller's current device while
 * that controller is busy, and otherwise this device's own entry. open() writes entries and
 * refreshes the cache when the key is this device's id. refresh() wipes the file but writes this
 * device's entry back.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import app.coachmark.DeepLinkKt;
import app.companion.model.CompanionController;
import app.companion.player.CompanionDeviceModel;
import app.util2.AppUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import navigation.Host;

public final class DeviceIdStore implements Host {

    public String androidId = "";
    /**
     * Lazily filled from prefs by getId(). An empty string means not loaded, so an entry that is
     * stored empty is looked up again on every call.
     */
    public String cachedDeviceId = "";
    public final Context context;
    public final CompanionController companionDeviceController;
    public final SharedPreferences prefs;

    public DeviceIdStore(Context context, CompanionController companionDeviceController2) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(companionDeviceController2, "companionDeviceController");

        this.context = context;
        companionDeviceController = companionDeviceController2;
        SharedPreferences sharedPreferences = context.getSharedPreferences("current_used_devices", Context.MODE_PRIVATE);

        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPreferences(PREF_DEVICES, Context.MODE_PRIVATE)");
        prefs = sharedPreferences;
    }

    @Override
    public void open(String str, String str2) {
        // The cache is kept in step only for this device's own key. A null value is cached as an
        // empty string, while putString with null removes the key from SharedPreferences.
        if (Intrinsics.areEqual(androidId, str)) {
            cachedDeviceId = str2 == null ? "" : str2;
        }
        prefs.edit().putString(str, str2).apply();
    }

    @Override
    public String resolve(String str) {
        // A null key yields an empty string without touching prefs.
        return str == null ? "" : CommonExtensionsKt.getStringPref(prefs, str);
    }

    @Override
    public String getId() {
        if ((cachedDeviceId.length() == 0)) {
            cachedDeviceId = CommonExtensionsKt.getStringPref(prefs, androidId);
        }

        return cachedDeviceId;
    }

    @Override
    public String getTitle() {
        String title;
        // While busy, the title comes from the stored entry for the companion device's id. A
        // missing playback state gives a null key and so an empty title.
        if (companionDeviceController.isBusy()) {
            CompanionDeviceModel deviceModel = companionDeviceController.getPlaybackState();
            title = resolve(deviceModel == null ? null : deviceModel.deviceId);
        } else {
            title = getId();
        }
        return title;
    }

    @Override
    public String getUrl() {
        return androidId;
    }

    @Override
    @SuppressLint("ApplySharedPref")
    public void refresh() {
        DeepLinkKt.executeAsync(new PrefsClearer());
    }

    private final class PrefsClearer extends Lambda implements Function0 {
        @Override
        public Object invoke() {
            // The id is read before the clear, because getId() may have to load it from prefs. It
            // is then written back, so this device's entry is the only one left. commit() finishes
            // the clear before open() writes again.
            DeviceIdStore store = DeviceIdStore.this;
            String id = store.getId();
            prefs.edit().clear().commit();
            store.open(store.androidId, id);

            return Unit.INSTANCE;
        }

        PrefsClearer() {
            super(0);
        }
    }

    @Override
    @SuppressLint({"HardwareIds"})
    public void dismiss() {
        // Loads the Android id only while it is empty, so later calls do nothing once a non-empty
        // id is set.
        if ((androidId.length() == 0)) {
            DeepLinkKt.executeAsync(new AndroidIdLoader());
        }
    }

    private final class AndroidIdLoader extends Lambda implements Function0 {
        @Override
        public Object invoke() {
            Object result;
            DeviceIdStore store = DeviceIdStore.this;
            Context context = store.context;

            // A failure while reading the secure setting is captured instead of thrown. If the
            // result is an ff0.f.a, androidId stays empty, and a later dismiss() starts another
            // load.
            try {
                result = Settings.Secure.getString(context.getContentResolver(), "android_id");
            } catch (Throwable e) {
                result = AppUtils.failureResult(e);
            }
            store.androidId = (String) (result instanceof ff0.f.a ? "" : result);

            return Unit.INSTANCE;
        }

        AndroidIdLoader() {
            super(0);
        }
    }
}
