/*
 * Deferred lookup that resolves SearchUrlBuilder from the captured Koin scope on each invoke.
 * RecentSearchTracker wraps it in a lazy value, so the lookup runs when the first URL is built.
 */
package app.search3;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

import search.SearchUrlBuilder;

public final class SearchUriBuilderProvider extends Lambda implements Function0 {
    public final Scope koinScope;

    @Override
    public final Object invoke() {
        return koinScope.get(Reflection.getOrCreateKotlinClass(SearchUrlBuilder.class), null, null);
    }

    public SearchUriBuilderProvider(Scope koinScope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.koinScope = koinScope;
    }
}
