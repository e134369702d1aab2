package app.search.recent;

import time.ClockService;
import kotlin.jvm.functions.Function0;

/**
 * Resolves ClockService from koinScope; qualifier and parameters are accepted but not used.
 */
public final class SearchResultClockProvider extends rf0.k implements Function0 {
    public final ih0.a koinScope;

    public SearchResultClockProvider(ih0.a koinScope, gh0.a qualifier, Function0 parameters) {
        super(0);
        this.koinScope = koinScope;
    }

    @Override
    public final Object invoke() {
        return koinScope.Z(rf0.x_2.V(ClockService.class), null, null);
    }
}
