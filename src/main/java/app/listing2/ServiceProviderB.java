/*
 * Function0 whose invoke passes the Kotlin class of EntitlementsApi to koinScope.Z, with null for
 * both remaining arguments, and returns whatever that call gives back.
 */
package app.listing2;

import entitlements.EntitlementsApi;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.functions.Function0;

public final class ServiceProviderB extends rf0.Lambda implements Function0 {
    public final ih0.a koinScope;

    @Override
    public final Object invoke() {
        return koinScope.Z(rf0.Reflection.getOrCreateKotlinClass(EntitlementsApi.class), null, null);
    }

    public ServiceProviderB(ih0.a koinScope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.koinScope = koinScope;
    }
}
