/*
 * A Function0 that, when invoked, resolves a SearchUrlBuilder from the scope captured at
 * construction. The qualifier and parameters constructor arguments are neither stored nor used.
 * RecentSearchLoader wraps it to fill its repository.
 */
package app.search.loader;

import app.kotlin.internal.k;
import app.kotlin.internal.x_2;

import search.SearchUrlBuilder;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.functions.Function0;

public final class SearchRepositoryProvider extends k implements Function0 {
    public final ih0.a scope;

    @Override
    public final Object invoke() {
        return this.scope.Z(x_2.V(SearchUrlBuilder.class), null, null);
    }

    public SearchRepositoryProvider(ih0.a scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
    }
}
