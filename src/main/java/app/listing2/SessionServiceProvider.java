/*
 * Kotlin Function0 whose invoke passes the Kotlin class of ReplayAvailabilityPolicy, with two null
 * arguments, to the stored scope's Z and returns the result; the key and extra are ignored.
 */
package app.listing2;

import app.replay3.ReplayAvailabilityPolicy;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.functions.Function0;

public final class SessionServiceProvider extends rf0.Lambda<ReplayAvailabilityPolicy> implements Function0<ReplayAvailabilityPolicy> {
    public final ih0.a scope;

    public SessionServiceProvider(ih0.a scope, Qualifier key, Function0 extra) {
        super(0);
        this.scope = scope;
    }

    @Override public final ReplayAvailabilityPolicy invoke() {
        return (this.scope.Z(rf0.Reflection.getOrCreateKotlinClass(ReplayAvailabilityPolicy.class), null, null));
    }
}
