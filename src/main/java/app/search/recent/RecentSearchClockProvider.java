/*
 * Supplies the ClockService for RecentSearchesQuery. invoke passes the ClockService class to
 * koinScope.Z; the qualifier and parameters given to the constructor are not kept.
 */
package app.search.recent;

import time.ClockService;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.functions.Function0;

public final class RecentSearchClockProvider extends rf0.Lambda implements Function0 {
    public final ih0.a koinScope;

    public RecentSearchClockProvider(ih0.a koinScope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.koinScope = koinScope;
    }

    @Override
    public final Object invoke() {
        return koinScope.Z(rf0.Reflection.getOrCreateKotlinClass(ClockService.class), null, null);
    }
}
