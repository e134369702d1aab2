package app.bookmarks.store;

import app.session5.AccountCapabilities;
import org.koin.core.qualifier.Qualifier;

public final class AccessServiceProvider extends rf0.Lambda implements qf0.a {
    public final ih0.a scope;

    public AccessServiceProvider(ih0.a scope, Qualifier qualifier, qf0.a parameters) {
        super(0);
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        // Resolves AccountCapabilities from the stored scope. The qualifier and parameters are not
        // kept.
        return scope.Z(rf0.Reflection.getOrCreateKotlinClass(AccountCapabilities.class), null, null);
    }
}
