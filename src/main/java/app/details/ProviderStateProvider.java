/*
 * No-argument lambda that resolves ConfigProvider from its Koin scope without qualifier or
 * parameters; FilterDialogFragment uses it through a Lazy.
 */
package app.details;

import app.cq5.ConfigProvider;
import app.functional2.Function0;
import koin.scope.Qualifier;
import runtime.Lambda;
import app.kotlin.internal.Reflection;
import app.di.scope.KoinScope;

public final class ProviderStateProvider extends Lambda implements Function0 {

    public final KoinScope scope;

    @Override
    public final Object invoke() {
        Function0 parameters = null;
        Qualifier qualifier = null;
        Object result = this.scope.get(Reflection.getOrCreateKotlinClass(ConfigProvider.class), qualifier, parameters);
        return result;
    }

    /**
     * Only the scope is kept; the qualifier and parameter arguments are not stored.
     */
    public ProviderStateProvider(KoinScope scope, Qualifier qualifier, Function0 function0) {
        super(0);
        this.scope = scope;
    }
}
