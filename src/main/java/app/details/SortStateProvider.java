/*
 * No-argument lambda that resolves StringCatalog from its Koin scope without qualifier or
 * parameters; FilterDialogFragment reads its catalog text for the sort picker.
 */
package app.details;

import app.functional2.Function0;
import app.metrics.StringCatalog;
import koin.scope.Qualifier;
import runtime.Lambda;
import app.kotlin.internal.Reflection;
import app.di.scope.KoinScope;

public final class SortStateProvider extends Lambda implements Function0 {

    public final KoinScope scope;

    @Override
    public final Object invoke() {
        Qualifier qualifier = null;
        Function0 parameters = null;
        Object result = this.scope.get(Reflection.getOrCreateKotlinClass(StringCatalog.class), qualifier, parameters);
        return result;
    }

    /**
     * Qualifier and parameter arguments are not stored; only the scope is.
     */
    public SortStateProvider(KoinScope scope, Qualifier qualifier, Function0 function0) {
        super(0);
        this.scope = scope;
    }
}
