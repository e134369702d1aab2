package app.auth2;

import time.ClockService;
import kotlin.jvm.functions.Function0;

/**
 * Feeds VelocixTokenService's settingsLazy. invoke passes the ClockService class to the stored
 * scope.
 */
public final class PlaybackSettingsInjector extends rf0.k implements Function0 {
    public final ih0.a injector;

    public PlaybackSettingsInjector(ih0.a pInjector, gh0.a unser, Function0 pathValue) {
        super(0);
        this.injector = pInjector;
    }

    @Override
    public final Object invoke() {
        return this.injector.Z(rf0.x_2.V(ClockService.class), null, null);
    }
}
