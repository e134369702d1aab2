/*
 * Supplier that, on each invoke, fetches the ReplayAvailabilityPolicy bound in the scope given at
 * construction; the type key and function arguments are not kept.
 */
package app.companion.playback;

import app.types.TypeKey;
import app.di.scope.KoinScope;
import app.kotlin.internal.KotlinLambda;
import app.kotlin.internal.Reflection;
import app.functional2.Function0;
import app.replay3.ReplayAvailabilityPolicy;

public final class ReplayPolicyLazy extends KotlinLambda implements Function0 {
    public final KoinScope scope;

    @Override
    public final Object invoke() {
        return scope.get(Reflection.createKotlinClass(ReplayAvailabilityPolicy.class), null, null);
    }

    public ReplayPolicyLazy(KoinScope scope, TypeKey typeKey, Function0 function0) {
        super(0);
        this.scope = scope;
    }
}
