package app.search.loader;

import app.kotlin.internal.k;
import app.kotlin.internal.x_2;

import search.SearchUrlBuilder;
import org.koin.core.qualifier.Qualifier;

public final class SearchRepositoryProvider extends k implements qf0.a {
    public final ih0.a scope;

    @Override
    public final Object invoke() {
        return this.scope.Z(x_2.V(SearchUrlBuilder.class), null, null);
    }

    /**
     * Qualifier and parameters are ignored; invoke resolves SearchUrlBuilder from the kept scope.
     */
    public SearchRepositoryProvider(ih0.a scope, Qualifier qualifier, qf0.a parameters) {
        super(0);
        this.scope = scope;
    }
}
