package app.profile.vp;

import app.functional2.Producer;
import app.kotlin.internal.KotlinLambda;
import runtime.ClassRefs;
import app.types.TypeKey;
import app.di.scope.KoinScope;
import app.settings3.AppSettings2;

/**
 * Calls scope.get for AppSettings2 on every invoke(); the qualifier and parameters given to the
 * constructor are ignored.
 */
public final class UserProviderGetter extends KotlinLambda implements Producer {

    @Override
    public final Object invoke() {
        return scope.get(ClassRefs.createClass(AppSettings2.class), null, null);
    }
    public UserProviderGetter(KoinScope scope, TypeKey qualifier, Producer parameters) {
        super(0);
        this.scope = scope;
    }

    public final KoinScope scope;
}
