/*
 * Passes StringCatalog's class to the scope on every invoke and returns the result; the qualifier
 * and parameters are ignored. LoadMoviesPageTask resolves it lazily.
 */
package app.db.query;

import app.metrics.StringCatalog;

import app.kotlin.internal.k;
import app.kotlin.internal.x_2;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.functions.Function0;

public final class ServiceLazyProvider extends k implements Function0 {
    public final ih0.a scope;

    public ServiceLazyProvider(ih0.a scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        return this.scope.Z(x_2.V(StringCatalog.class), null, null);
    }
}
