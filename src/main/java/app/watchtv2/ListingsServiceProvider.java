/*
 * Function0 that resolves the ContentRepository from its Koin scope each time invoke runs.
 * WatchTvViewModel wraps it as listingsServiceLazy and uses it to build listing requests.
 */
package app.watchtv2;

import app.data.repository.ContentRepository;
import app.di.scope.KoinScope;
import app.types.TypeKey;
import kotlin.jvm.functions.Function0;

public final class ListingsServiceProvider extends rf0.Lambda implements Function0 {
    public final KoinScope scope;

    public ListingsServiceProvider(KoinScope scope, TypeKey typeKey, Function0 function0) {
        super(0);
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        return this.scope.get(rf0.Reflection.getOrCreateKotlinClass(ContentRepository.class), null, null);
    }
}
