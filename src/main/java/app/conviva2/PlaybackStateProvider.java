/*
 * No-argument Kotlin function that fetches the PlaybackStateAccess instance from the Koin scope it
 * was given; ExoPlayerConvivaAdapter wraps it in a lazy holder.
 */
package app.conviva2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;
import app.util.PlaybackStateAccess;

public final class PlaybackStateProvider extends Lambda implements Function0 {
    public final Scope scope;

    @Override
    public final Object invoke() {
        // Each invoke repeats the scope lookup; any caching comes from the holder that calls it.
        return this.scope.get(Reflection.getOrCreateKotlinClass(PlaybackStateAccess.class), (Qualifier)null, (Function0)null);
    }

    public PlaybackStateProvider(Scope scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
    }


}
