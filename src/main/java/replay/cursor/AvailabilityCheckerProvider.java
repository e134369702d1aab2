/*
 * A zero-argument function whose invoke call resolves the ReplayAvailabilityPolicy by class
 * through the stored scope's Z, with null for both other arguments; the constructor keeps the
 * scope alone, and its qualifier and parameters go unused.
 */
package replay.cursor;

import app.replay3.ReplayAvailabilityPolicy;

import app.kotlin.internal.k;
import app.kotlin.internal.x_2;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.functions.Function0;

/**
 * Resolves the ReplayAvailabilityPolicy instance from the given Koin scope.
 */
public final class AvailabilityCheckerProvider extends k implements Function0 {

    public final ih0.a scope;

    public AvailabilityCheckerProvider(ih0.a scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        return this.scope.Z(x_2.V(ReplayAvailabilityPolicy.class), null, null);
    }

}
