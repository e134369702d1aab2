/*
 * A zero-argument function that resolves StringCatalog from the Koin scope given at construction
 * each time it is invoked. It serves as the supplier for a lazy value.
 */
package app.myvideos.rented;

import app.metrics.StringCatalog;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

public final class KoinLazyGetter extends Lambda implements Function0 {

    public final Scope scope;

    @Override
    public final Object invoke() {
        return this.scope.get(Reflection.getOrCreateKotlinClass(StringCatalog.class), null, null);
    }

    public KoinLazyGetter(Scope koinScope, Qualifier qualifier, Function0 function0) {
        // Passing 0 declares this Lambda's arity as zero, matching Function0.
        super(0);
        this.scope = koinScope;
    }
}
