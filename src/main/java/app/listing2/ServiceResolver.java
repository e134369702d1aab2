/*
 * Resolves ListingsUrlApi from the Koin scope given at construction each time invoke runs;
 * ListingArrayRequest wraps it in LazyKt.lazy so that the lookup happens on first use.
 */
package app.listing2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;
import app.listings.url.ListingsUrlApi;

public final class ServiceResolver extends Lambda implements Function0 {

    public final Scope scope;

    @Override
    public final ListingsUrlApi invoke() {
        // Null qualifier and parameters select the unqualified definition.
        return scope.get(Reflection.getOrCreateKotlinClass(ListingsUrlApi.class), null, null);
    }

    public ServiceResolver(Scope scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
    }
}
