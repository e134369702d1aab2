package app.chromecast;

import app.data.repository.ChromeCastDetailsSource;
import org.koin.core.qualifier.Qualifier;

public final class PlaybackSettingsProvider extends rf0.Lambda implements qf0.a {
    public final ih0.a scope;

    @Override
    public final Object invoke() {
        // Each invoke resolves ChromeCastDetailsSource from the scope. The qualifier and
        // parameters given to the constructor are not kept.
        return this.scope.Z(rf0.Reflection.getOrCreateKotlinClass(ChromeCastDetailsSource.class), null, null);
    }

    public PlaybackSettingsProvider(ih0.a scope, Qualifier qualifier, qf0.a parameters) {
        super(0);
        this.scope = scope;
    }
}
