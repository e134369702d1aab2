/*
 * No-argument lambda that resolves AccountCapabilities from its Koin scope without qualifier or
 * parameters; FilterDialogFragment uses it for the switch's isTrailer check.
 */
package app.details;

import app.functional2.Function0;
import koin.scope.Qualifier;
import runtime.Lambda;
import app.kotlin.internal.Reflection;
import app.di.scope.KoinScope;
import app.session5.AccountCapabilities;

public final class SubscriptionStateProvider extends Lambda implements Function0 {

    public final KoinScope scope;

    @Override
    public final Object invoke() {
        Qualifier qualifier = null;
        Function0 parameters = null;
        Object result = scope.get(Reflection.getOrCreateKotlinClass(AccountCapabilities.class), qualifier, parameters);
        return result;
    }

    /**
     * Only the scope is kept; the other two constructor arguments are not stored.
     */
    public SubscriptionStateProvider(KoinScope scope, Qualifier qualifier, Function0 function0) {
        super(0);
        this.scope = scope;
    }
}
