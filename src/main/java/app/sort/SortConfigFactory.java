package app.sort;

import app.metrics.StringCatalog;

import app.kotlin.internal.k;

import app.kotlin.internal.x_2;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.functions.Function0;

// Resolves the string catalog from the given Koin scope when the lazy value is first read.
public final class SortConfigFactory extends k implements Function0 {
    public final ih0.a scope;

    /**
     * typeKey and function0 are not stored. invoke resolves StringCatalog from the scope alone.
     */
    public SortConfigFactory(ih0.a koinScope, Qualifier typeKey, Function0 function0) {
        super(0);
        this.scope = koinScope;
    }

    @Override
    public final Object invoke() {
        return this.scope.Z(x_2.V(StringCatalog.class), null, null);
    }
}
