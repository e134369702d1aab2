/*
 * Resolves PlaybackStateAccess from the stored scope on each invoke; PlaybackPresenter wraps it
 * lazily and passes the value to HeartbeatCallable.
 */
package app.playback5;

import app.util.PlaybackStateAccess;

import app.kotlin.internal.k;
import app.kotlin.internal.x_2;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.functions.Function0;

public final class SourceFactoryProvider extends k implements Function0 {
    public final ih0.a scope;

    /**
     * Qualifier and parameters are dropped, so the lookup passes null for both.
     */
    public SourceFactoryProvider(ih0.a scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        return scope.Z(x_2.V(PlaybackStateAccess.class), null, null);
    }
}
