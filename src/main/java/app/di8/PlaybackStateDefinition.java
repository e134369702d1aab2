package app.di8;

import app.util.PlaybackStateAccess;
import app.util.PlaybackStateHolder;
import kotlin.jvm.functions.Function2;

/**
 * Builds the PlaybackStateAccess single, a PlaybackStateHolder.
 */
public final class PlaybackStateDefinition extends rf0.Lambda implements Function2 {
    public static final PlaybackStateDefinition INSTANCE = new PlaybackStateDefinition();

    public PlaybackStateDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.Intrinsics.C(scope, "$this$single");
        rf0.Intrinsics.C(o1, "it");
        PlaybackStateAccess value = new PlaybackStateHolder();
        return value;
    }
}
