package app.entitlement;

import time.ClockService;
import org.koin.core.qualifier.Qualifier;

public final class ListingTimeProvider extends rf0.Lambda implements qf0.a {
    public final ih0.a scope;

    @Override
    public final Object invoke() {
        return scope.Z(rf0.Reflection.getOrCreateKotlinClass(ClockService.class), null, null);
    }

    public ListingTimeProvider(ih0.a koinScope, Qualifier typeKey, qf0.a function0) {
        super(0);
        this.scope = koinScope;
    }
}
