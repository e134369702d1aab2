/*
 * Returns the ReplayAvailabilityPolicy resolved from the captured Koin scope on each invoke call,
 * without qualifier or parameters; SearchExecutable wraps it in a Lazy and reads the policy
 * through it.
 */
package search2;

import app.replay3.ReplayAvailabilityPolicy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

public final class ReplayAvailabilityProvider extends Lambda implements Function0 {
    public final Scope scope;
    
    public ReplayAvailabilityProvider(final Scope scope, final Qualifier qualifier, final Function0 parameters) {
        super(0);
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        return scope.get(Reflection.getOrCreateKotlinClass(ReplayAvailabilityPolicy.class), null, null);
    }
}
