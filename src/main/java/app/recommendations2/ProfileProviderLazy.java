/*
 * A zero-argument function that resolves ProfileManager from the stored Koin scope on each invoke,
 * with no qualifier and no parameters.
 */
package app.recommendations2;

import app.di.scope.KoinScope;
import app.functional2.Function0;
import app.kotlin.internal.KotlinLambda;
import app.kotlin.internal.Reflection;
import app.types.TypeKey;
import app.profiles2.ProfileManager;

public final class ProfileProviderLazy extends KotlinLambda implements Function0 {

    public final KoinScope koin;

    @Override
    public final Object invoke() {
        return this.koin.get(Reflection.createClass(ProfileManager.class), null, null);
    }

    public ProfileProviderLazy(KoinScope koin, TypeKey qualifier, app.functional2.Function0 defaultFunction) {
        // qualifier and defaultFunction are dropped, so the lookup always uses null for both;
        // super(0) sets arity zero.
        super(0);
        this.koin = koin;
    }
}
