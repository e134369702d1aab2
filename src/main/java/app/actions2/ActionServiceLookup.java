/*
 * Deferred lookup that, when invoked, asks the captured Koin scope for the ConfigProvider
 * instance. ActionMapper wraps it in a lazy value, so the provider is resolved only when an icon
 * is first mapped.
 */
package app.actions2;

import app.functional2.Function0;
import app.metrics.ConfigProvider;
import runtime.Lambda;
import app.kotlin.internal.Reflection;
import app.di.scope.KoinScope;
import app.types.TypeKey;

public final class ActionServiceLookup extends Lambda implements Function0 {

    public final KoinScope scope;

    @Override
    public final Object invoke() {
        return this.scope.get(Reflection.getOrCreateKotlinClass(ConfigProvider.class), null, null);
    }

    public ActionServiceLookup(KoinScope scope, TypeKey qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
    }
}
