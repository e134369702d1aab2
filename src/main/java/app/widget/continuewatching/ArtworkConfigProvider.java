/*
 * Zero-argument function that supplies the ReplayAvailabilityPolicy registered in the Koin scope
 * passed at construction.
 */
package app.widget.continuewatching;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;
import app.replay3.ReplayAvailabilityPolicy;

public final class ArtworkConfigProvider extends Lambda<ReplayAvailabilityPolicy> implements Function0<ReplayAvailabilityPolicy> {
    public final Scope scope;

    /**
     * The qualifier and parameters arguments are not stored, so the lookup in invoke always uses
     * null for both and resolves by class alone.
     */
    public ArtworkConfigProvider(Scope scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
    }

    @Override
    public final ReplayAvailabilityPolicy invoke() {
        return (ReplayAvailabilityPolicy) scope.get(Reflection.getOrCreateKotlinClass(ReplayAvailabilityPolicy.class), null, null);
    }
}
