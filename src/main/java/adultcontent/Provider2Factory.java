/*
 * Function0 resolving Provider2 from the stored scope on each invoke; ListingAdultChecker uses it
 * lazily when refreshing listings.
 */
package adultcontent;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import provider2.Provider2;
import app.di.scope.KoinScope;

public final class Provider2Factory implements Function0<Object> {
    public final KoinScope scope;

    public Provider2Factory(KoinScope scope) {
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        return this.scope.get(Reflection.getOrCreateKotlinClass(Provider2.class), null, null);
    }
}
