/*
 * Supplies a DeviceCounter lookup as a no-argument function. invoke fetches it from the dependency
 * container reached through the stored ComponentCallbacks, and the fragment's Lazy field defers
 * that lookup until the counter is first read.
 */
package app.recordings.ui;

import android.content.ComponentCallbacks;

import app.util2.AppUtils;

import app.mqtt.DeviceCounter;

import app.types.TypeKey;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class BoxStorageInjector extends Lambda implements Function0 {
    public final ComponentCallbacks component;

    @Override
    public final Object invoke() {
        return AppUtils.getKoinOf(this.component).koin.get(Reflection.getOrCreateKotlinClass(DeviceCounter.class), null, null);
    }

    public BoxStorageInjector(ComponentCallbacks callbackTarget, TypeKey componentQualifier, Function0 scopeInitializer) {
        super(0);
        component = callbackTarget;
    }

}
