/*
 * Supplies a SettingsStore on demand: invoke passes that class's Kotlin class and two nulls to the
 * captured scope's Z call, and CacheUpdateExecutable stores the result as stationCache.
 */
package app.dvr;

import app.settings.SettingsStore;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.functions.Function0;

public final class StationCacheProvider extends rf0.Lambda implements Function0 {
    public final ih0.a scope;

    public StationCacheProvider(final ih0.a scope, final Qualifier typeKey, final Function0 function0) {
        super(0);
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        return this.scope.Z(rf0.Reflection.getOrCreateKotlinClass(SettingsStore.class), null, null);
    }
}
