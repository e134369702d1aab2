/*
 * Builds the scope's SortPositionFinder as a DefaultSortPositionFinder wrapped around the scope's
 * SortOptionsProvider; RegisterScopedDefinitions registers it last.
 */
package app.module;

import app.sorting.SortOptionsProvider;

import app.functional2.p_2;

import app.kotlin.internal.j;
import app.kotlin.internal.k;
import app.kotlin.internal.x_2;

import sorting.DefaultSortPositionFinder;

public final class ScopedCacheFactory extends k implements p_2 {
    public static final ScopedCacheFactory INSTANCE = new ScopedCacheFactory();

    public ScopedCacheFactory() {
        super(2);
    }

    @Override
    public Object I(Object obj, Object obj2) {
        ih0.a scope = (ih0.a) obj;
        fh0.a parameters = (fh0.a) obj2;
        j.C(scope, "$this$scoped");
        j.C(parameters, "it");
        // The provider comes from the same scope, where ScopedTrackerFactory registers a
        // DefaultSortOptionsProvider, and is looked up each time this factory runs.
        return new DefaultSortPositionFinder((SortOptionsProvider) scope.Z(x_2.V(SortOptionsProvider.class), null, null));
    }
}
