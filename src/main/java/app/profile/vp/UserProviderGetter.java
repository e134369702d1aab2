package app.profile.vp;

import function.Producer;
import lang.BaseLambda;
import lang.ClassRefs;
import qualifier.KoinQualifier;
import app.di.scope.KoinScope;
import app.settings3.AppSettings2;

/**
 * Calls scope.get for AppSettings2 on every invoke(); the qualifier and parameters given to the
 * constructor are ignored.
 */
public final class UserProviderGetter extends BaseLambda implements Producer {

    @Override
    public final Object invoke() {
        return scope.get(ClassRefs.createClass(AppSettings2.class), null, null);
    }
    public UserProviderGetter(KoinScope scope, KoinQualifier qualifier, Producer parameters) {
        super(0);
        this.scope = scope;
    }

    public final KoinScope scope;
}
