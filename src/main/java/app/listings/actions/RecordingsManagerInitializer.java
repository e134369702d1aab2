package app.listings.actions;

import time.ClockService;
import kotlin.jvm.functions.Function0;

/**
 * Lazily resolves ClockService from the captured scope. The qualifier and parameters
 * arguments are not kept.
 */
public final class RecordingsManagerInitializer extends rf0.k implements Function0 {
    public final ih0.a $scope;

    @Override
    public final Object invoke() {
        return this.$scope.Z(rf0.x_2.V(ClockService.class), null, null);
    }

    public RecordingsManagerInitializer(ih0.a koinScope, gh0.a qualifier, Function0 parameters) {
        super(0);
        this.$scope = koinScope;
    }
}
