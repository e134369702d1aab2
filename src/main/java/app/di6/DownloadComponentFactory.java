/*
 * Creator bound to OnTrigger in AppModuleDefinitions. After non-null checks on the scope and
 * parameters, each call builds a new SearchCacheTableAction without resolving any dependencies.
 */
package app.di6;

import app.di.scope.KoinScope;
import app.functional2.Function2;
import app.kotlin.internal.Intrinsics;
import app.kotlin.internal.KotlinLambda;
import app.params.Parameters;
import belridor.SearchCacheTableAction;

public final class DownloadComponentFactory extends KotlinLambda implements Function2 {
    public static final DownloadComponentFactory INSTANCE = new DownloadComponentFactory();

    @Override // app.functional2.Function2
    public Object invoke2(Object scope, Object params) {
        Intrinsics.checkNotNullParameter((KoinScope) scope, "$this$factory");
        Intrinsics.checkNotNullParameter((Parameters) params, "it");
        return new SearchCacheTableAction();
    }

    /**
     * Arity 2 matches the scope and parameters of invoke2.
     */
    public DownloadComponentFactory() {
        super(2);
    }
}
