package app.entitlement;

import app.replay3.ReplayAvailabilityPolicy;
import org.koin.core.qualifier.Qualifier;

public final class ReplayAvailabilityCalculatorProvider extends rf0.Lambda implements qf0.a {
    public final ih0.a scope;

    @Override
    public final Object invoke() {
        return scope.Z(rf0.Reflection.getOrCreateKotlinClass(ReplayAvailabilityPolicy.class), null, null);
    }

    public ReplayAvailabilityCalculatorProvider(ih0.a koinScope, Qualifier typeKey, qf0.a function0) {
        super(0);
        this.scope = koinScope;
    }
}
