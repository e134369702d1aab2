package auth;

import app.settings.SettingsStore;

import app.kotlin.internal.k;
import app.kotlin.internal.x_2;
import org.koin.core.qualifier.Qualifier;

public final class SessionServiceProvider extends k implements qf0.a {

    public final ih0.a scope;

    @Override
    public final Object invoke() {
        return scope.Z(x_2.V(SettingsStore.class), null, null);
    }

    public SessionServiceProvider(ih0.a scope, Qualifier qualifier, qf0.a parameters) {
        super(0);
        this.scope = scope;
    }
}
