/*
 * Each call to invoke resolves the EntitlementsApi instance from the Koin scope captured at
 * construction, with no qualifier and no parameters. This lets the object serve as a zero-argument
 * factory; the arity of 0 passed to Lambda matches Function0.
 */
package app.listing2;

import entitlements.EntitlementsApi;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

public final class CacheManagerProvider extends Lambda implements Function0 {
    public final Scope koinScope;

    public CacheManagerProvider(Scope koinScope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.koinScope = koinScope;
    }

    @Override
    public final Object invoke() {
        return this.koinScope.get(Reflection.getOrCreateKotlinClass(EntitlementsApi.class), (Qualifier) null, (Function0) null);
    }
}
