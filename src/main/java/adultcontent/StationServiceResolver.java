/*
 * Factory lambda that fetches the EntitlementsApi instance from a Koin scope, passing null for
 * both qualifier and parameters. StationPlaybackEntitlementExecutable wraps it in a lazy value.
 */
package adultcontent;

import org.koin.core.qualifier.Qualifier;
import app.di.scope.KoinScope;
import entitlements.EntitlementsApi;
import app.functional2.Function0;
import app.kotlin.internal.KotlinLambda;
import app.kotlin.internal.Reflection;

public final class StationServiceResolver extends KotlinLambda implements Function0 {

    public final KoinScope koinScope;

    @Override
    public final Object invoke() {
        return this.koinScope.get(Reflection.getOrCreateKotlinClass(EntitlementsApi.class), null, null);
    }

    public StationServiceResolver(KoinScope koinScope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.koinScope = koinScope;
    }
}
