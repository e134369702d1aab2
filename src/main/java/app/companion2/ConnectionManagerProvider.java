/*
 * Looks up the CompanionController binding in the held KoinScope on each invoke, with null
 * qualifier and parameters, and returns it cast to that type.
 */
package app.companion2;

import app.companion.model.CompanionController;
import app.di.scope.KoinScope;
import app.functional2.Function0;
import app.types.TypeKey;

import runtime.ClassRefs;
import app.kotlin.internal.KotlinLambda;

public final class ConnectionManagerProvider extends KotlinLambda<CompanionController> implements Function0<CompanionController> {
    public final KoinScope scope;

    /**
     * Only the scope is kept; the other two constructor arguments go unused.
     */
    public ConnectionManagerProvider(KoinScope koinScope, TypeKey qualifier, Function0 parameters) {
        super(0);
        this.scope = koinScope;
    }

    @Override
    public final CompanionController invoke() {
        return (CompanionController) scope.get(ClassRefs.classOf(CompanionController.class), null, null);
    }
}
