package app.dvr;

import app.settings.SettingsStore;
import org.koin.core.qualifier.Qualifier;

/**
 * Supplies the SettingsStore stored as stationCache, which receives the last sync time. The other
 * arguments are unused.
 */
public final class StationCacheProvider extends rf0.Lambda implements qf0.a {
    public final ih0.a scope;

    public StationCacheProvider(final ih0.a scope, final Qualifier typeKey, final qf0.a function0) {
        super(0);
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        return this.scope.Z(rf0.Reflection.getOrCreateKotlinClass(SettingsStore.class), null, null);
    }
}
