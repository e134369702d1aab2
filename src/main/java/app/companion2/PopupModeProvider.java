/*
 * Supplies the ActivityAccess binding as a no-argument function: each invoke asks the stored
 * KoinScope for that type without qualifier or parameters.
 */
package app.companion2;

import app.activity.ActivityAccess;
import app.di.scope.KoinScope;
import app.functional2.Function0;
import app.types.TypeKey;

import runtime.ClassRefs;
import app.kotlin.internal.KotlinLambda;

public final class PopupModeProvider extends KotlinLambda<ActivityAccess> implements Function0<ActivityAccess> {
    public final KoinScope scope;

    /**
     * Only the scope is retained from the three arguments.
     */
    public PopupModeProvider(KoinScope koinScope, TypeKey qualifier, Function0 parameters) {
        super(0);
        this.scope = koinScope;
    }

    @Override
    public final ActivityAccess invoke() {
        return (ActivityAccess) scope.get(ClassRefs.classOf(ActivityAccess.class), null, null);
    }
}
