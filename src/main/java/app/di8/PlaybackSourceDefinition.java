// Nothing in the app implements PlaybackSource, so this binding resolves to nothing.
package app.di8;

import app.playback9.PlaybackSource;
import kotlin.jvm.functions.Function2;

/**
 * Declared for the PlaybackSource binding of AppModuleDefinition; it fails when that binding is asked for.
 */
public final class PlaybackSourceDefinition extends rf0.Lambda implements Function2 {
    public static final PlaybackSourceDefinition INSTANCE = new PlaybackSourceDefinition();

    public PlaybackSourceDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.Intrinsics.C(scope, "$this$single");
        rf0.Intrinsics.C(o1, "it");
        throw new IllegalStateException("PlaybackSource has no implementation in the app");
    }
}
