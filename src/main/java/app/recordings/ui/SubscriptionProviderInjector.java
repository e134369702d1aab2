/*
 * Supplies an AccountCapabilities lookup as a no-argument function. invoke fetches it from the
 * dependency container reached through the stored ComponentCallbacks, and the fragment's Lazy
 * field defers that lookup until subscription checks first run.
 */
package app.recordings.ui;

import android.content.ComponentCallbacks;

import app.util2.AppUtils;

import app.session5.AccountCapabilities;

import app.types.TypeKey;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class SubscriptionProviderInjector extends Lambda implements Function0 {
    public final ComponentCallbacks component;

    @Override
    public final Object invoke() {
        return AppUtils.getKoinOf(this.component).koin.get(Reflection.getOrCreateKotlinClass(AccountCapabilities.class), null, null);
    }

    public SubscriptionProviderInjector(ComponentCallbacks callbackTarget, TypeKey componentQualifier, Function0 scopeInitializer) {
        super(0);
        component = callbackTarget;
    }

}
