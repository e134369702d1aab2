/*
 * Fetches the CastEventSource from a Koin scope when invoked. RecordingRowMapper calls get on the
 * lazily held instance for every row it maps.
 */
package app.dvr;

import itemrepository.CastEventSource;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

public final class ResolveDeviceInfoService extends Lambda<CastEventSource> implements Function0<CastEventSource> {
    public final Scope scope;

    /**
     * Only the scope is stored; the qualifier and parameters arguments have no effect on the
     * lookup.
     */
    public ResolveDeviceInfoService(Scope scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
    }

    @Override
    public final CastEventSource invoke() {
        return this.scope.get(Reflection.getOrCreateKotlinClass(CastEventSource.class), null, null);
    }
}
