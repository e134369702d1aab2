/*
 * On every invoke call, returns the ClockService that the stored scope's Z finds by class, passing
 * null for the other two arguments; the constructor's qualifier and parameters are discarded.
 */
package replay.cursor;

import app.kotlin.internal.k;
import app.kotlin.internal.x_2;

import time.ClockService;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.functions.Function0;

/**
 * Resolves the ClockService instance from the given Koin scope.
 */
public final class ListingTimeProvider extends k implements Function0 {

    public final ih0.a scope;

    public ListingTimeProvider(ih0.a scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        return this.scope.Z(x_2.V(ClockService.class), null, null);
    }

}
