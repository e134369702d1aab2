/*
 * Zero-argument function that, when invoked, passes the Kotlin class of
 * ReplayAvailabilityRepository and two nulls to the stored scope's Z and returns the result; the
 * qualifier and function0 constructor arguments are not kept.
 */
package app.entitlement;

import app.replay3.ReplayAvailabilityRepository;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.functions.Function0;

public final class ReplayAvailabilityRepositoryProvider extends rf0.Lambda implements Function0 {
    public final ih0.a scope;

    @Override
    public final Object invoke() {
        return scope.Z(rf0.Reflection.getOrCreateKotlinClass(ReplayAvailabilityRepository.class), null, null);
    }

    public ReplayAvailabilityRepositoryProvider(ih0.a koinScope, Qualifier typeKey, Function0 function0) {
        super(0);
        this.scope = koinScope;
    }
}
