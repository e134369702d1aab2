/*
 * Resolves EntitlementsApi from the Koin scope it was built with, each time invoke runs, as a
 * function that takes no arguments.
 */
package app.listing2;

import entitlements.EntitlementsApi;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

public final class KoinLazyProvider5 extends Lambda implements Function0 {

    public final Scope scope;

    @Override
    public final EntitlementsApi invoke() {
        // Null qualifier and parameters select the unqualified definition of this type.
        return scope.get(Reflection.getOrCreateKotlinClass(EntitlementsApi.class), null, null);
    }

    public KoinLazyProvider5(Scope scope, Qualifier qualifier, Function0 parameters) {
        // Arity 0 matches Function0.
        super(0);
        this.scope = scope;
    }
}
