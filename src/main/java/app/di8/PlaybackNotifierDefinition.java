package app.di8;

import app.core2.RefreshScheduler;
import app.playback9.PlaybackNotifier;
import kotlin.jvm.functions.Function2;

/**
 * Builds the PlaybackNotifier single; RefreshScheduler takes its services from Koin itself.
 */
public final class PlaybackNotifierDefinition extends rf0.Lambda implements Function2 {
    public static final PlaybackNotifierDefinition INSTANCE = new PlaybackNotifierDefinition();

    public PlaybackNotifierDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.Intrinsics.C(scope, "$this$single");
        rf0.Intrinsics.C(o1, "it");
        PlaybackNotifier value = new RefreshScheduler();
        return value;
    }
}
