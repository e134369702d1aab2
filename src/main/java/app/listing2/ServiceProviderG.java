package app.listing2;

import app.replay3.ReplayAvailabilityPolicy;
import org.koin.core.qualifier.Qualifier;

/**
 * Asks the held scope for ReplayAvailabilityPolicy on invoke; qualifier and parameters are not
 * kept.
 */
public final class ServiceProviderG extends rf0.Lambda implements qf0.a {
    public final ih0.a koinScope;

    @Override
    public final Object invoke() {
        return koinScope.Z(rf0.Reflection.getOrCreateKotlinClass(ReplayAvailabilityPolicy.class), null, null);
    }

    public ServiceProviderG(ih0.a koinScope, Qualifier qualifier, qf0.a parameters) {
        super(0);
        this.koinScope = koinScope;
    }
}
