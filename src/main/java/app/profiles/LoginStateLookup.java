/*
 * Initializer for a Lazy: each invoke asks the given Koin scope for AccountCapabilities, passing
 * null qualifier and parameters; the qualifier and parameters given to the constructor are
 * ignored.
 */
package app.profiles;

import app.session5.AccountCapabilities;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.Qualifier;

public final class LoginStateLookup extends Lambda implements Function0 {
    public final ih0.a scope;

    public LoginStateLookup(ih0.a scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        return this.scope.Z(Reflection.getOrCreateKotlinClass(AccountCapabilities.class), null, null);
    }
}
