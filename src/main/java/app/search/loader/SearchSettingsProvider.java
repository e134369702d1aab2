package app.search.loader;

import app.session5.AccountCapabilities;

import app.kotlin.internal.k;
import app.kotlin.internal.x_2;
import org.koin.core.qualifier.Qualifier;

public final class SearchSettingsProvider extends k implements qf0.a {
    public final ih0.a scope;

    @Override
    public final Object invoke() {
        return this.scope.Z(x_2.V(AccountCapabilities.class), null, null);
    }

    /**
     * Qualifier and parameters are ignored; only the scope is kept for resolving
     * AccountCapabilities.
     */
    public SearchSettingsProvider(ih0.a scope, Qualifier qualifier, qf0.a parameters) {
        super(0);
        this.scope = scope;
    }
}
