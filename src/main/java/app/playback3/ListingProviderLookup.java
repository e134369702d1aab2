/*
 * Supplies an EntitlementsApi on demand: invoke asks the Koin scope captured at construction for
 * the EntitlementsApi binding, with no qualifier or parameters, and the constructor's qualifier
 * and parameters arguments are ignored.
 */
package app.playback3;

import entitlements.EntitlementsApi;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

public final class ListingProviderLookup extends Lambda implements Function0 {
    public final Scope scope;

    @Override
    public final Object invoke() {
        return this.scope.get(Reflection.getOrCreateKotlinClass(EntitlementsApi.class), null, null);
    }

    public ListingProviderLookup(Scope scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
    }
}
