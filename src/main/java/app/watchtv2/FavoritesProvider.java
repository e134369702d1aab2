/*
 * Function0 that resolves the SettingsStore from the Koin scope it was built with each time invoke
 * runs. WatchTvViewModel wraps it with AppUtils.lazyValue to get favoritesLazy.
 */
package app.watchtv2;

import app.di.scope.KoinScope;
import app.settings.SettingsStore;
import app.types.TypeKey;
import kotlin.jvm.functions.Function0;

public final class FavoritesProvider extends rf0.Lambda implements Function0 {
    public final KoinScope scope;

    public FavoritesProvider(KoinScope scope, TypeKey typeKey, Function0 function0) {
        super(0);
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        return this.scope.get(rf0.Reflection.getOrCreateKotlinClass(SettingsStore.class), null, null);
    }
}
