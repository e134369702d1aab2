/*
 * Zero-argument function that, when invoked, passes the Kotlin class of Provider2 and two nulls to
 * the stored scope's Z and returns the result; the qualifier and function0 constructor arguments
 * are not kept.
 */
package app.entitlement;

import provider2.Provider2;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.functions.Function0;

public final class EntitlementsClientProvider extends rf0.Lambda implements Function0 {
    public final ih0.a scope;

    @Override
    public final Object invoke() {
        return scope.Z(rf0.Reflection.getOrCreateKotlinClass(Provider2.class), null, null);
    }

    public EntitlementsClientProvider(ih0.a koinScope, Qualifier typeKey, Function0 function0) {
        super(0);
        this.scope = koinScope;
    }
}
