/*
 * Zero-argument function that returns the AccountCapabilities resolved by class from the Koin
 * scope it was built with.
 */
package app.widget.continuewatching;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;
import app.session5.AccountCapabilities;

public final class SessionProvider extends Lambda<AccountCapabilities> implements Function0<AccountCapabilities> {
    public final Scope scope;

    /**
     * Qualifier and parameters are accepted but dropped, so each invoke looks the class up with
     * null for both.
     */
    public SessionProvider(Scope scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
    }

    @Override
    public final AccountCapabilities invoke() {
        return (AccountCapabilities) scope.get(Reflection.getOrCreateKotlinClass(AccountCapabilities.class), null, null);
    }
}
