package app.listing2;

import time.ClockService;
import org.koin.core.qualifier.Qualifier;

/**
 * Asks the held scope for ClockService on invoke; qualifier and parameters are not kept.
 */
public final class ServiceProviderF extends rf0.Lambda implements qf0.a {
    public final ih0.a koinScope;

    @Override
    public final Object invoke() {
        return koinScope.Z(rf0.Reflection.getOrCreateKotlinClass(ClockService.class), null, null);
    }

    public ServiceProviderF(ih0.a koinScope, Qualifier qualifier, qf0.a parameters) {
        super(0);
        this.koinScope = koinScope;
    }
}
