/*
 * Function0 resolving ReplayAvailabilityPolicy from the stored scope on each invoke;
 * AdultContentChecker wraps it in a Lazy for deferred lookup.
 */
package adultcontent;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import app.replay3.ReplayAvailabilityPolicy;
import app.di.scope.KoinScope;

public final class ReplayAvailabilityPolicyFactory implements Function0<Object> {
    public final KoinScope scope;

    public ReplayAvailabilityPolicyFactory(KoinScope scope) {
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        return this.scope.get(Reflection.getOrCreateKotlinClass(ReplayAvailabilityPolicy.class), null, null);
    }
}
