package app.listing2;

import app.listings.url.ListingsUrlApi;
import koin.scope.Qualifier;
import koin.scope.Scope;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Resolves ListingsUrlApi from the stored scope on each call. The qualifier and parameters passed
 * to the constructor are not kept.
 */
public final class ListingServiceKoinLookup extends Lambda implements Function0 {
    public final Scope $fallbackScope;

    public ListingServiceKoinLookup(Scope scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.$fallbackScope = scope;
    }

    @Override
    public final Object invoke() {
        return this.$fallbackScope.get(Reflection.getOrCreateKotlinClass(ListingsUrlApi.class), null, null);
    }
}
