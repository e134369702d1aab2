/*
 * A zero-argument function that resolves AccountCapabilities from the stored Koin scope on each
 * invoke, with no qualifier and no parameters.
 */
package app.recommendations2;

import app.di.scope.KoinScope;
import app.functional2.Function0;
import app.kotlin.internal.KotlinLambda;
import app.kotlin.internal.Reflection;
import app.session5.AccountCapabilities;
import app.types.TypeKey;

public final class DataProviderLazy extends KotlinLambda implements Function0 {

    public final KoinScope koin;

    @Override
    public final Object invoke() {
        return this.koin.get(Reflection.createClass(AccountCapabilities.class), null, null);
    }

    public DataProviderLazy(KoinScope koin, TypeKey qualifier, app.functional2.Function0 defaultFunction) {
        // qualifier and defaultFunction are not kept, so invoke always passes null for both;
        // super(0) sets arity zero.
        super(0);
        this.koin = koin;
    }
}
