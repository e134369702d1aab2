/*
 * Resolves ReplayAvailabilityPolicy from the Koin scope it was built with, each time invoke runs,
 * as a function that takes no arguments.
 */
package app.listing2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;
import app.replay3.ReplayAvailabilityPolicy;

public final class KoinLazyProvider11 extends Lambda implements Function0 {

    public final Scope scope;

    @Override
    public final ReplayAvailabilityPolicy invoke() {
        // Null qualifier and parameters select the unqualified definition of this type.
        return scope.get(Reflection.getOrCreateKotlinClass(ReplayAvailabilityPolicy.class), null, null);
    }

    public KoinLazyProvider11(Scope scope, Qualifier qualifier, Function0 parameters) {
        // Arity 0 matches Function0.
        super(0);
        this.scope = scope;
    }
}
