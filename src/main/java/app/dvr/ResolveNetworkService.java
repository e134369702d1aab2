/*
 * Returns the AccountCapabilities registered in the given Koin scope each time it is invoked.
 */
package app.dvr;

import app.session5.AccountCapabilities;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

public final class ResolveNetworkService extends Lambda<AccountCapabilities> implements Function0<AccountCapabilities> {
    public final Scope scope;

    /**
     * super(0) gives the arity of zero that Function0 needs. The qualifier and parameters are
     * dropped, and the lookup passes null for both.
     */
    public ResolveNetworkService(Scope scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
    }

    @Override
    public final AccountCapabilities invoke() {
        return this.scope.get(Reflection.getOrCreateKotlinClass(AccountCapabilities.class), null, null);
    }
}
