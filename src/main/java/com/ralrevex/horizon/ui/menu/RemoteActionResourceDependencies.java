/*
 * A zero-argument function object, handed by the remote-action view to AppUtils.lazyValue, that
 * carries what one StringCatalog lookup needs.
 */
package com.ralrevex.horizon.ui.menu;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;
import app.metrics.StringCatalog;

// Resolves the StringCatalog from the given Koin scope when invoked.
public final class RemoteActionResourceDependencies extends Lambda implements Function0 {
    public final Scope scope;
    public final Qualifier qualifier;
    public final Function0 parameters;

    @Override
    public final Object invoke() {
        // Asks the scope for the instance keyed by StringCatalog's Kotlin class, with the given
        // qualifier and parameters. Any resolution exception propagates to whoever reads the Lazy.
        return this.scope.get(Reflection.getOrCreateKotlinClass(StringCatalog.class), this.qualifier, this.parameters);
    }

    public RemoteActionResourceDependencies(Scope scope, Qualifier qualifier, Function0 parameter) {
        super(0);
        this.scope = scope;
        this.qualifier = qualifier;
        this.parameters = parameter;
    }
}
