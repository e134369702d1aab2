package locale;

import appsettings.AppSettingsProvider;
import app.kotlin.internal.k;
import app.kotlin.internal.x_2;
import org.koin.core.qualifier.Qualifier;

/**
 * Resolves AppSettingsProvider from the given scope when invoked. The qualifier and parameters are
 * ignored.
 */
public final class AppSettingsLazyInitializer extends k implements qf0.a {
    public final ih0.a scope;

    public AppSettingsLazyInitializer(ih0.a koinScope, Qualifier qualifier, qf0.a parameters) {
        super(0);
        this.scope = koinScope;
    }

    @Override
    public final Object invoke() {
        return this.scope.Z(x_2.V(AppSettingsProvider.class), null, null);
    }
}
