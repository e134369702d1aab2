/*
 * No-argument function that, on each invoke, passes the Kotlin class of ChromeCastDetailsSource to
 * the held scope's Z method and returns the result; the qualifier and parameters are not kept.
 */
package app.chromecast;

import app.data.repository.ChromeCastDetailsSource;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.functions.Function0;

public final class PlaybackSettingsProvider extends rf0.Lambda implements Function0 {
    public final ih0.a scope;

    @Override
    public final Object invoke() {
        return this.scope.Z(rf0.Reflection.getOrCreateKotlinClass(ChromeCastDetailsSource.class), null, null);
    }

    public PlaybackSettingsProvider(ih0.a scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
    }
}
