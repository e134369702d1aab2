/*
 * Supplies a FeatureAccess by resolving it from the given Koin scope each time invoke runs.
 * RentItemsRepository wraps it as subscriptionState, and isEnabled checks it before any feed
 * request is made.
 */
package app.rent2;

import app.branding.FeatureAccess;
import app.functional2.Function0;
import app.kotlin.internal.KotlinLambda;
import app.kotlin.internal.Reflection;
import app.di.scope.KoinScope;
import app.types.TypeKey;

public final class SubscriptionStateLazy extends KotlinLambda implements Function0 {
    public final KoinScope scope;

    @Override
    public final Object invoke() {
        return this.scope.get(Reflection.getOrCreateKotlinClass(FeatureAccess.class), null, null);
    }

    public SubscriptionStateLazy(KoinScope koinScope, TypeKey typeKey, Function0 function0) {
        super(0);
        this.scope = koinScope;
    }
}
