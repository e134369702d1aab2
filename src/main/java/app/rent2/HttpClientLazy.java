/*
 * Supplies an ApiUrlProvider by resolving it from the given Koin scope each time invoke runs.
 * RentItemsRepository wraps it with AppUtils.lazyValue as httpClient and uses it to build the
 * rentals feed URL.
 */
package app.rent2;

import api.urls.ApiUrlProvider;
import app.functional2.Function0;
import app.kotlin.internal.KotlinLambda;
import app.kotlin.internal.Reflection;
import app.di.scope.KoinScope;
import app.types.TypeKey;

public final class HttpClientLazy extends KotlinLambda implements Function0 {
    public final KoinScope scope;

    @Override
    public final Object invoke() {
        return this.scope.get(Reflection.getOrCreateKotlinClass(ApiUrlProvider.class), null, null);
    }

    public HttpClientLazy(KoinScope koinScope, TypeKey typeKey, Function0 function0) {
        super(0);
        this.scope = koinScope;
    }
}
