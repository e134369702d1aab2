/*
 * Function0 over a held scope. Its invoke passes the SettingsStore class to that scope, with null
 * qualifier and parameters, and returns the result; TokenRefreshDataSource uses it for
 * sessionProvider.
 */
package auth;

import app.settings.SettingsStore;

import app.kotlin.internal.k;
import app.kotlin.internal.x_2;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.functions.Function0;

public final class SessionServiceProvider extends k implements Function0 {

    public final ih0.a scope;

    @Override
    public final Object invoke() {
        return scope.Z(x_2.V(SettingsStore.class), null, null);
    }

    public SessionServiceProvider(ih0.a scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
    }
}
