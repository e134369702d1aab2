/*
 * A zero-argument function that resolves RecommendationMapper from the stored Koin scope on each
 * invoke, with no qualifier and no parameters.
 */
package app.recommendations2;

import app.di.scope.KoinScope;
import app.functional2.Function0;
import app.kotlin.internal.KotlinLambda;
import app.kotlin.internal.Reflection;
import app.recommendations3.RecommendationMapper;
import app.types.TypeKey;

public final class AuthProviderLazy extends KotlinLambda implements Function0 {

    public final KoinScope koin;

    @Override
    public final Object invoke() {
        return this.koin.get(Reflection.createClass(RecommendationMapper.class), null, null);
    }

    public AuthProviderLazy(KoinScope koin, TypeKey qualifier, app.functional2.Function0 defaultFunction) {
        // qualifier and defaultFunction are dropped, so the lookup in invoke always uses null for
        // both; super(0) sets arity zero.
        super(0);
        this.koin = koin;
    }
}
