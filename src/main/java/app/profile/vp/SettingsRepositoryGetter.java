/*
 * Producer that fetches the CountryRepository from the Koin scope given to its constructor each
 * time invoke runs. TeltaRelOptionsLoader wraps it in a lazy value. Only the scope argument is
 * kept.
 */
package app.profile.vp;

import app.countries.CountryRepository;
import app.functional2.Producer;
import app.kotlin.internal.KotlinLambda;
import runtime.ClassRefs;
import app.types.TypeKey;
import app.di.scope.KoinScope;

public final class SettingsRepositoryGetter extends KotlinLambda implements Producer {

    @Override
    public final Object invoke() {
        return scope.get(ClassRefs.createClass(CountryRepository.class), null, null);
    }
    public SettingsRepositoryGetter(KoinScope scope, TypeKey qualifier, Producer parameters) {
        super(0);
        this.scope = scope;
    }

    public final KoinScope scope;
}
