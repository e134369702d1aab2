package app.di8;

import app.playback2.PlaybackStateProvider;
import subtitles.DefaultTrackSettings;
import kotlin.jvm.functions.Function2;

/**
 * Builds the PlaybackStateProvider single with the fixed DefaultTrackSettings state.
 */
public final class PlaybackStateProviderDefinition extends rf0.Lambda implements Function2 {
    public static final PlaybackStateProviderDefinition INSTANCE = new PlaybackStateProviderDefinition();

    public PlaybackStateProviderDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.Intrinsics.C(scope, "$this$single");
        rf0.Intrinsics.C(o1, "it");
        PlaybackStateProvider value = new DefaultTrackSettings();
        return value;
    }
}
