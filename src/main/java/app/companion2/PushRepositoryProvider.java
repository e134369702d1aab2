/*
 * Acts as a no-argument factory for TvPushCallback, resolving it from the stored KoinScope on each
 * invoke with no qualifier or parameters.
 */
package app.companion2;

import app.di.scope.KoinScope;
import app.functional2.Function0;
import app.remote3.TvPushCallback;
import app.types.TypeKey;

import runtime.ClassRefs;
import app.kotlin.internal.KotlinLambda;

public final class PushRepositoryProvider extends KotlinLambda<TvPushCallback> implements Function0<TvPushCallback> {
    public final KoinScope scope;

    /**
     * The qualifier and parameters arguments are accepted but never read.
     */
    public PushRepositoryProvider(KoinScope koinScope, TypeKey qualifier, Function0 parameters) {
        super(0);
        this.scope = koinScope;
    }

    @Override
    public final TvPushCallback invoke() {
        return (TvPushCallback) scope.get(ClassRefs.classOf(TvPushCallback.class), null, null);
    }
}
