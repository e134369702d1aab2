package app.profile.vp;

import function.Producer;
import lang.BaseLambda;
import lang.ClassRefs;
import app.profiles2.ProfileManager;
import qualifier.KoinQualifier;
import app.di.scope.KoinScope;

/**
 * Calls scope.get for ProfileManager on every invoke(); the qualifier and parameters given to the
 * constructor are ignored.
 */
public final class ProfileProviderGetter extends BaseLambda implements Producer {

    @Override
    public final Object invoke() {
        return scope.get(ClassRefs.createClass(ProfileManager.class), null, null);
    }

    public ProfileProviderGetter(KoinScope scope, KoinQualifier qualifier, Producer parameters) {
        super(0);
        this.scope = scope;
    }

    public final KoinScope scope;
}
