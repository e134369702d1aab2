/*
 * Producer that fetches the ProfileManager from the Koin scope given to its constructor each time
 * invoke runs. TeltaRelOptionsLoader wraps it in a lazy value. Only the scope argument is kept.
 */
package app.profile.vp;

import app.functional2.Producer;
import app.kotlin.internal.KotlinLambda;
import runtime.ClassRefs;
import app.profiles2.ProfileManager;
import app.types.TypeKey;
import app.di.scope.KoinScope;

public final class ProfileProviderGetter extends KotlinLambda implements Producer {

    @Override
    public final Object invoke() {
        return scope.get(ClassRefs.createClass(ProfileManager.class), null, null);
    }

    public ProfileProviderGetter(KoinScope scope, TypeKey qualifier, Producer parameters) {
        super(0);
        this.scope = scope;
    }

    public final KoinScope scope;
}
