/*
 * A zero-argument function behind VelocixTokenService's settingsLazy. invoke passes the Kotlin
 * class of ClockService and two nulls to Z on the stored ih0.a; the other constructor arguments
 * are ignored.
 */
package app.auth2;

import time.ClockService;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.functions.Function0;

public final class PlaybackSettingsInjector extends rf0.Lambda implements Function0 {
    public final ih0.a injector;

    public PlaybackSettingsInjector(ih0.a pInjector, Qualifier unser, Function0 pathValue) {
        super(0);
        this.injector = pInjector;
    }

    @Override
    public final Object invoke() {
        return this.injector.Z(rf0.Reflection.getOrCreateKotlinClass(ClockService.class), null, null);
    }
}
