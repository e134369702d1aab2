/*
 * Wraps closeRootScope as a Function0: invoking it runs closeRootScope on the given context's
 * scopeManager and returns Unit.INSTANCE.
 */
package koin.scope;

import app.functional2.Function0;
import app.kotlin.internal.KotlinLambda;
import kotlin.Unit;

public final class RootScopeCloser extends KotlinLambda
        implements Function0 {
    public final KoinGlobalContext koin;

    public RootScopeCloser(KoinGlobalContext koinGlobalContext) {
        super(0);
        this.koin = koinGlobalContext;
    }

    @Override
    public Object invoke() {
        this.koin.scopeManager.closeRootScope();
        return Unit.INSTANCE;
    }
}
