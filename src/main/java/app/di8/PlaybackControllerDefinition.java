package app.di8;

import app.core2.NavigationFactory;
import app.screens.ScreenLauncher;

/**
 * Builds the ScreenLauncher single.
 */
public final class PlaybackControllerDefinition extends rf0.Lambda implements qf0.p_2 {
    public static final PlaybackControllerDefinition INSTANCE = new PlaybackControllerDefinition();

    public PlaybackControllerDefinition() {
        super(2);
    }

    @Override
    public Object I(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.Intrinsics.C(scope, "$this$single");
        rf0.Intrinsics.C(o1, "it");
        ScreenLauncher screenLauncher = new NavigationFactory();
        return screenLauncher;
    }
}
