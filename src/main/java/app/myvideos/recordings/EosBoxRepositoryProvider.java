/*
 * Zero-argument function that yields a RemoteBoxService: it passes the RemoteBoxService class
 * reference to the stored scope's Z call and casts the result. RecordingGroupViewModel wraps it in
 * a Lazy held as eosBoxDataLazy.
 */
package app.myvideos.recordings;

import org.koin.core.qualifier.Qualifier;
import app.di.scope.Scope;
import app.functional2.Function0;
import app.kotlin.internal.Lambda;
import app.kotlin.internal.Reflection;
import app.box.RemoteBoxService;

public final class EosBoxRepositoryProvider extends Lambda<RemoteBoxService> implements Function0<RemoteBoxService> {
    public final Scope scope;

    public EosBoxRepositoryProvider(Scope scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
    }

    @Override
    public final RemoteBoxService invoke() {
        return (RemoteBoxService) this.scope.Z(Reflection.V(RemoteBoxService.class), null, null);
    }
}
