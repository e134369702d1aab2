package app.profile.vp;

import app.countries.CountryRepository;
import function.Producer;
import lang.BaseLambda;
import lang.ClassRefs;
import qualifier.KoinQualifier;
import app.di.scope.KoinScope;

/**
 * Calls scope.get for CountryRepository on every invoke(); the qualifier and parameters given to
 * the constructor are ignored.
 */
public final class SettingsRepositoryGetter extends BaseLambda implements Producer {

    @Override
    public final Object invoke() {
        return scope.get(ClassRefs.createClass(CountryRepository.class), null, null);
    }
    public SettingsRepositoryGetter(KoinScope scope, KoinQualifier qualifier, Producer parameters) {
        super(0);
        this.scope = scope;
    }

    public final KoinScope scope;
}
