/*
 * Lazy initializer that resolves PlaybackStateAccess from the given Koin scope; HeartbeatManager
 * wraps it in a lazy value, so the lookup runs once, when the token interval is first needed.
 */
package app.heartbeat;

import app.kotlin.internal.Lambda;
import app.kotlin.internal.Reflection;

import app.functional2.Function0;

import app.di.scope.Scope;

import org.koin.core.qualifier.Qualifier;

import app.util.PlaybackStateAccess;

public final class PlaybackDataProvider extends Lambda<PlaybackStateAccess> implements Function0<PlaybackStateAccess> {
    public final Scope scope;

    public PlaybackDataProvider(Scope scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
    }

    @Override
    public final PlaybackStateAccess invoke() {
        // The lookup goes by Kotlin class, with no qualifier and no parameters.
        return (PlaybackStateAccess) this.scope.get(Reflection.getOrCreateKotlinClass(PlaybackStateAccess.class), null, null);
    }
}
