/*
 * Function0 used as a lazy factory: each invoke() passes the OfflineDownloadsManager class key to
 * the held Koin scope's Z with null for both extra arguments and returns the result.
 */
package app.offline3;

import app.di.scope.KoinScope;
import app.functional2.Function0;
import app.kotlin.internal.KotlinLambda;
import app.kotlin.internal.Reflection;
import app.types.TypeKey;

public final class DownloadQueueProvider extends KotlinLambda implements Function0 {
    public final KoinScope scope;

    @Override
    public final Object invoke() {
        return scope.Z(Reflection.V(OfflineDownloadsManager.class), null, null);
    }

    /**
     * Only the scope is stored; the qualifier and parameters arguments are not kept.
     */
    public DownloadQueueProvider(KoinScope scope, TypeKey qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
    }
}
