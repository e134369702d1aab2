package app.di8;

import app.playback10.PlaybackCallback;
import app.session2.AppBootstrap;
import kotlin.jvm.functions.Function2;

/**
 * Builds the PlaybackCallback single that LoginFragment resolves: AppBootstrap, which looks up
 * its own collaborators.
 */
public final class PlaybackCallbackDefinition extends rf0.Lambda implements Function2 {
    public static final PlaybackCallbackDefinition INSTANCE = new PlaybackCallbackDefinition();

    public PlaybackCallbackDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.Intrinsics.C(scope, "$this$single");
        rf0.Intrinsics.C(o1, "it");
        PlaybackCallback value = new AppBootstrap();
        return value;
    }
}
