/*
 * Resolves MappingsHolder from the Koin scope it was built with, each time invoke runs, as a
 * function that takes no arguments.
 */
package app.listing2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import app.model.mappings.MappingsHolder;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

public final class KoinLazyProvider13 extends Lambda implements Function0 {

    public final Scope scope;

    @Override
    public final MappingsHolder invoke() {
        // Null qualifier and parameters select the unqualified definition of this type.
        return scope.get(Reflection.getOrCreateKotlinClass(MappingsHolder.class), null, null);
    }

    public KoinLazyProvider13(Scope scope, Qualifier qualifier, Function0 parameters) {
        // Arity 0 matches Function0.
        super(0);
        this.scope = scope;
    }
}
