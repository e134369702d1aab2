/*
 * Yields BoxConnection on demand by querying the held KoinScope for that type with a null
 * qualifier and null parameters on every invoke.
 */
package app.companion2;

import app.boxes.BoxConnection;
import app.di.scope.KoinScope;
import app.functional2.Function0;
import app.types.TypeKey;

import runtime.ClassRefs;
import app.kotlin.internal.KotlinLambda;

public final class PushEventTrackerProvider extends KotlinLambda<BoxConnection> implements Function0<BoxConnection> {
    public final KoinScope scope;

    /**
     * Qualifier and parameters are dropped; only the scope is kept.
     */
    public PushEventTrackerProvider(KoinScope koinScope, TypeKey qualifier, Function0 parameters) {
        super(0);
        this.scope = koinScope;
    }

    @Override
    public final BoxConnection invoke() {
        return (BoxConnection) scope.get(ClassRefs.classOf(BoxConnection.class), null, null);
    }
}
