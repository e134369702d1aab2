package app.listing2;

import entitlements.EntitlementsApi;
import org.koin.core.qualifier.Qualifier;

/**
 * Asks the held scope for EntitlementsApi on invoke; qualifier and parameters are not kept.
 */
public final class ServiceProviderB extends rf0.Lambda implements qf0.a {
    public final ih0.a koinScope;

    @Override
    public final Object invoke() {
        return koinScope.Z(rf0.Reflection.getOrCreateKotlinClass(EntitlementsApi.class), null, null);
    }

    public ServiceProviderB(ih0.a koinScope, Qualifier qualifier, qf0.a parameters) {
        super(0);
        this.koinScope = koinScope;
    }
}
