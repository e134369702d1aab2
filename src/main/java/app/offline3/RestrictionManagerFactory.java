/*
 * Function0 used as a lazy factory: invoke() passes the OfflineEventListener class key to the held
 * scope's Z with null for both extra arguments and returns the result.
 */
package app.offline3;

import app.di.scope.KoinScope;
import app.functional2.Function0;
import app.kotlin.internal.KotlinLambda;
import app.kotlin.internal.Reflection;
import app.types.TypeKey;

public final class RestrictionManagerFactory extends KotlinLambda implements Function0 {
    public final KoinScope scope;

    @Override
    public final Object invoke() {
        return scope.Z(Reflection.V(OfflineEventListener.class), null, null);
    }

    public RestrictionManagerFactory(KoinScope scope, TypeKey qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
    }
}
