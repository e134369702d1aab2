/*
 * Function0 resolving ReplayAvailabilityRepository from the stored scope on each invoke;
 * AdultContentChecker wraps it in a Lazy so lookup waits for first use.
 */
package adultcontent;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import app.replay3.ReplayAvailabilityRepository;
import app.di.scope.KoinScope;

public final class ReplayAvailabilityRepositoryFactory implements Function0<Object> {
    public final KoinScope scope;

    public ReplayAvailabilityRepositoryFactory(KoinScope scope) {
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        return this.scope.get(Reflection.getOrCreateKotlinClass(ReplayAvailabilityRepository.class), null, null);
    }
}
