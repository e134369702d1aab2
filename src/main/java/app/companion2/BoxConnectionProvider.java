/*
 * Supplies the EosBoxCallbacks binding as a no-argument function: each invoke asks the stored
 * KoinScope for that type with no qualifier or parameters and casts the result.
 */
package app.companion2;

import app.box.EosBoxCallbacks;
import app.di.scope.KoinScope;
import app.functional2.Function0;
import app.types.TypeKey;

import runtime.ClassRefs;
import app.kotlin.internal.KotlinLambda;

public final class BoxConnectionProvider extends KotlinLambda<EosBoxCallbacks> implements Function0<EosBoxCallbacks> {
    public final KoinScope scope;

    /**
     * Only the scope is kept; the qualifier and parameters arguments are dropped.
     */
    public BoxConnectionProvider(KoinScope koinScope, TypeKey qualifier, Function0 parameters) {
        super(0);
        this.scope = koinScope;
    }

    @Override
    public final EosBoxCallbacks invoke() {
        return (EosBoxCallbacks) scope.get(ClassRefs.classOf(EosBoxCallbacks.class), null, null);
    }
}
