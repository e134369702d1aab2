package app.dvr;

import time.ClockService;
import org.koin.core.qualifier.Qualifier;

/**
 * Supplies the ClockService stored as stationList, read for the last sync time. The other
 * arguments are unused.
 */
public final class StationListProvider extends rf0.Lambda implements qf0.a {
    public final ih0.a scope;

    public StationListProvider(final ih0.a scope, final Qualifier typeKey, final qf0.a function0) {
        super(0);
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        return this.scope.Z(rf0.Reflection.getOrCreateKotlinClass(ClockService.class), null, null);
    }
}
