/*
 * Supplies a RemoteBoxService lookup as a no-argument function. invoke fetches it from the
 * dependency container reached through the stored ComponentCallbacks, and the fragment's Lazy
 * field defers that lookup until the service is first needed.
 */
package app.recordings.ui;

import android.content.ComponentCallbacks;

import app.box.RemoteBoxService;

import app.util2.AppUtils;

import app.types.TypeKey;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class BoxProviderInjector extends Lambda implements Function0 {
    public final ComponentCallbacks component;

    @Override
    public final Object invoke() {
        return AppUtils.getKoinOf(this.component).koin.get(Reflection.getOrCreateKotlinClass(RemoteBoxService.class), null, null);
    }

    public BoxProviderInjector(ComponentCallbacks callbackTarget, TypeKey componentQualifier, Function0 scopeInitializer) {
        super(0);
        component = callbackTarget;
    }

}
