package app.di8;

import app.companion3.PlaybackController;
import app.companion3.PlayerView2;
import app.tracking5.PushTracker;

import app.kotlin.internal.x_2;
import kotlin.jvm.functions.Function2;

/**
 * Builds the PlayerView2 single: the PlaybackController, reporting through the PushTracker.
 */
public final class PlayerView2Definition extends rf0.Lambda implements Function2 {
    public static final PlayerView2Definition INSTANCE = new PlayerView2Definition();

    public PlayerView2Definition() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.Intrinsics.C(scope, "$this$single");
        rf0.Intrinsics.C(o1, "it");
        PlayerView2 value = new PlaybackController((PushTracker) scope.Z(x_2.V(PushTracker.class), null, null));
        return value;
    }
}
