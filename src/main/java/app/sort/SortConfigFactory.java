package app.sort;

import app.metrics.StringCatalog;

import app.kotlin.internal.k;

import app.kotlin.internal.x_2;
import org.koin.core.qualifier.Qualifier;

// Resolves the string catalog from the given Koin scope when the lazy value is first read.
public final class SortConfigFactory extends k implements qf0.a {
    public final ih0.a scope;

    /**
     * typeKey and function0 are not stored. invoke resolves StringCatalog from the scope alone.
     */
    public SortConfigFactory(ih0.a koinScope, Qualifier typeKey, qf0.a function0) {
        super(0);
        this.scope = koinScope;
    }

    @Override
    public final Object invoke() {
        return this.scope.Z(x_2.V(StringCatalog.class), null, null);
    }
}
