/*
 * Lambda that looks up the PlaybackStateAccess in the given Koin scope on each invoke. The
 * qualifier and parameters passed to the constructor are not kept, so every lookup uses neither of
 * them.
 */
package app.player.drm;

import app.di.scope.KoinScope;
import app.types.TypeKey;
import app.util.PlaybackStateAccess;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class KoinSessionProvider extends Lambda<PlaybackStateAccess> implements Function0<PlaybackStateAccess> {

    public final KoinScope scope;


    public KoinSessionProvider(KoinScope scope, TypeKey qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
    }

    @Override
    public final PlaybackStateAccess invoke() {
        return (PlaybackStateAccess)this.scope.get(Reflection.getOrCreateKotlinClass(PlaybackStateAccess.class), (org.koin.core.qualifier.Qualifier)null, (Function0)null);
    }


}
