/*
 * When invoked with no arguments, returns the parameters that ScopeUtils builds from the value of
 * the owning SearchFragment's scope.
 */
package app.search.results;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import scopes.ScopeUtils;

public final class OwnerValueSupplier extends Lambda implements Function0 {

    public final SearchFragment owner;

    @Override
    public Object invoke() {
        return ScopeUtils.parametersOf(ScopeUtils.getScope(owner).value);
    }

    public OwnerValueSupplier(SearchFragment owner) {
        super(0);
        this.owner = owner;
    }
}
