package app.di8;

import app.kotlin.internal.x_2;
import app.playback10.PlayerControl;
import app.sync.listings.ListingsScheduler;
import concurrency.ExecutorProvider;
import kotlin.jvm.functions.Function2;

/**
 * Builds the PlayerControl single that AppBootstrap starts after the config load: the listings
 * scheduler (start, prepare restarts it, stop) over the app's ExecutorProvider.
 */
public final class PlayerControlDefinition extends rf0.Lambda implements Function2 {
    public static final PlayerControlDefinition INSTANCE = new PlayerControlDefinition();

    public PlayerControlDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.Intrinsics.C(scope, "$this$single");
        rf0.Intrinsics.C(o1, "it");
        PlayerControl value = new ListingsScheduler((ExecutorProvider) scope.Z(x_2.V(ExecutorProvider.class), null, null));
        return value;
    }
}
