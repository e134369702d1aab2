/*
 * Resolves FeatureAccess from the Koin scope it was built with, each time invoke runs, as a
 * function that takes no arguments.
 */
package app.listing2;

import app.branding.FeatureAccess;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

public final class KoinLazyProvider1 extends Lambda implements Function0 {

    public final Scope scope;

    @Override
    public final FeatureAccess invoke() {
        // Null qualifier and parameters select the unqualified FeatureAccess definition.
        return scope.get(Reflection.getOrCreateKotlinClass(FeatureAccess.class), null, null);
    }

    public KoinLazyProvider1(Scope scope, Qualifier qualifier, Function0 parameters) {
        // Arity 0 matches the Function0 contract.
        super(0);
        this.scope = scope;
    }
}
