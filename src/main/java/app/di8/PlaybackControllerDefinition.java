package app.di8;

import app.core2.NavigationFactory;
import app.screens.ScreenLauncher;
import kotlin.jvm.functions.Function2;

/**
 * Builds the ScreenLauncher single.
 */
public final class PlaybackControllerDefinition extends rf0.Lambda implements Function2 {
    public static final PlaybackControllerDefinition INSTANCE = new PlaybackControllerDefinition();

    public PlaybackControllerDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.Intrinsics.C(scope, "$this$single");
        rf0.Intrinsics.C(o1, "it");
        return new NavigationFactory();
    }
}
