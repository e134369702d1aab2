/*
 * Supplies the fragment scope's SortOptionsProvider as a fresh DefaultSortOptionsProvider, the one
 * ScopedCacheFactory later wraps in a DefaultSortPositionFinder.
 */
package app.module;

import app.sorting.DefaultSortOptionsProvider;

import app.functional2.p_2;

import app.kotlin.internal.j;
import app.kotlin.internal.k;

public final class ScopedTrackerFactory extends k implements p_2 {
    public static final ScopedTrackerFactory INSTANCE = new ScopedTrackerFactory();

    public ScopedTrackerFactory() {
        super(2);
    }

    @Override
    public Object I(Object obj, Object obj2) {
        ih0.a scope = (ih0.a) obj;
        fh0.a parameters = (fh0.a) obj2;
        j.C(scope, "$this$scoped");
        j.C(parameters, "it");
        // Reads nothing from the scope or the parameters.
        return new DefaultSortOptionsProvider();
    }
}
