/*
 * Supplies the CastClient to a lazy holder: invoke looks it up by class in the given Koin scope,
 * with no qualifier or parameters.
 */
package app.chromecast;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

import cast.remote.CastClient;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class ControllerLazy extends Lambda<CastClient> implements Function0<CastClient> {
    /**
     * Scope given at construction and read on every invoke.
     */
    public final Scope scope;

    public ControllerLazy(final Scope scope, final Qualifier qualifier, final Function0 parameters) {
        super(0);
        this.scope = scope;
    }

    @Override
    public final CastClient invoke() {
        return (CastClient) scope.get(Reflection.getOrCreateKotlinClass(CastClient.class), null, null);
    }
}
