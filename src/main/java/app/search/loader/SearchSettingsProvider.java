/*
 * A Function0 that, when invoked, resolves an AccountCapabilities from the scope captured at
 * construction. The qualifier and parameters constructor arguments are neither stored nor used.
 * RecentSearchLoader wraps it to fill settings.
 */
package app.search.loader;

import app.session5.AccountCapabilities;

import app.kotlin.internal.k;
import app.kotlin.internal.x_2;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.functions.Function0;

public final class SearchSettingsProvider extends k implements Function0 {
    public final ih0.a scope;

    @Override
    public final Object invoke() {
        return this.scope.Z(x_2.V(AccountCapabilities.class), null, null);
    }

    public SearchSettingsProvider(ih0.a scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
    }
}
