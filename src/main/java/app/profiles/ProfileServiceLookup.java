/*
 * Initializer for a Lazy: each invoke asks the given Koin scope for Provider2, passing null
 * qualifier and parameters; the constructor's qualifier and parameters are ignored.
 */
package app.profiles;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import provider2.Provider2;
import org.koin.core.qualifier.Qualifier;

public final class ProfileServiceLookup extends Lambda implements Function0 {
    public final ih0.a scope;

    public ProfileServiceLookup(ih0.a scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        return this.scope.Z(Reflection.getOrCreateKotlinClass(Provider2.class), null, null);
    }
}
