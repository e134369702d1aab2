/*
 * Supplies a ConfigProvider lookup as a no-argument function. invoke fetches the instance from the
 * dependency container reached through the stored ComponentCallbacks, and the fragment wraps it in
 * a Lazy so the lookup runs on first use.
 */
package app.recordings.ui;

import android.content.ComponentCallbacks;

import app.util2.AppUtils;

import app.cq5.ConfigProvider;

import app.types.TypeKey;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class AccountProviderInjector extends Lambda implements Function0 {
    public final ComponentCallbacks component;

    @Override
    public final Object invoke() {
        return AppUtils.getKoinOf(this.component).koin.get(Reflection.getOrCreateKotlinClass(ConfigProvider.class), null, null);
    }

    public AccountProviderInjector(ComponentCallbacks callbackTarget, TypeKey componentQualifier, Function0 scopeInitializer) {
        super(0);
        component = callbackTarget;
    }
}
