package app.listings.actions;

import time.ClockService;
import org.koin.core.qualifier.Qualifier;

/**
 * Lazily resolves ClockService from the captured scope. The qualifier and parameters
 * arguments are not kept.
 */
public final class RecordingsManagerInitializer extends rf0.Lambda implements qf0.a {
    public final ih0.a $scope;

    @Override
    public final Object invoke() {
        return this.$scope.Z(rf0.Reflection.getOrCreateKotlinClass(ClockService.class), null, null);
    }

    public RecordingsManagerInitializer(ih0.a koinScope, Qualifier qualifier, qf0.a parameters) {
        super(0);
        this.$scope = koinScope;
    }
}
