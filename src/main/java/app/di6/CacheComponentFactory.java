/*
 * Creator bound to OnAction in AppModuleDefinitions. Each call checks that the scope and
 * parameters are non-null, then returns a new ClearSearchCacheAction, taking nothing from either.
 */
package app.di6;

import app.di.scope.KoinScope;
import app.functional2.Function2;
import app.kotlin.internal.Intrinsics;
import app.kotlin.internal.KotlinLambda;
import app.params.Parameters;
import belridor.ClearSearchCacheAction;

public final class CacheComponentFactory extends KotlinLambda implements Function2 {
    public static final CacheComponentFactory INSTANCE = new CacheComponentFactory();

    @Override // app.functional2.Function2
    public Object invoke2(Object scope, Object params) {
        Intrinsics.checkNotNullParameter((KoinScope) scope, "$this$factory");
        Intrinsics.checkNotNullParameter((Parameters) params, "it");
        return new ClearSearchCacheAction();
    }

    /**
     * Arity 2 matches the scope and parameters of invoke2.
     */
    public CacheComponentFactory() {
        super(2);
    }
}
