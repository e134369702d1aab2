package app.listings.actions;

import time.ClockService;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.functions.Function0;

/**
 * Lazily resolves ClockService from the captured scope. The qualifier and parameters
 * arguments are not kept.
 */
public final class RecordingsManagerInitializer extends rf0.Lambda implements Function0 {
    public final ih0.a $scope;

    @Override
    public final Object invoke() {
        return this.$scope.Z(rf0.Reflection.getOrCreateKotlinClass(ClockService.class), null, null);
    }

    public RecordingsManagerInitializer(ih0.a koinScope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.$scope = koinScope;
    }
}
