package auth;

import app.profiles2.ProfileManager;

import app.kotlin.internal.k;
import app.kotlin.internal.x_2;
import org.koin.core.qualifier.Qualifier;

public final class ProfileServiceProvider extends k implements qf0.a {

    public final ih0.a scope;

    @Override
    public final Object invoke() {
        return scope.Z(x_2.V(ProfileManager.class), null, null);
    }

    public ProfileServiceProvider(ih0.a scope, Qualifier qualifier, qf0.a parameters) {
        super(0);
        this.scope = scope;
    }
}
