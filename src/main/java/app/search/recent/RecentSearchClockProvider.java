package app.search.recent;

import time.ClockService;
import org.koin.core.qualifier.Qualifier;

/**
 * Resolves ClockService from koinScope; qualifier and parameters are accepted but not used.
 */
public final class RecentSearchClockProvider extends rf0.Lambda implements qf0.a {
    public final ih0.a koinScope;

    public RecentSearchClockProvider(ih0.a koinScope, Qualifier qualifier, qf0.a parameters) {
        super(0);
        this.koinScope = koinScope;
    }

    @Override
    public final Object invoke() {
        return koinScope.Z(rf0.Reflection.getOrCreateKotlinClass(ClockService.class), null, null);
    }
}
