package app.di8;

import app.search.sync.SearchCacheLoader;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * AppModules' factory of SearchCacheLoader, the processor that keeps each search response by its query.
 */
public final class SearchCacheDefinition extends Lambda implements Function2 {
    public static final SearchCacheDefinition INSTANCE = new SearchCacheDefinition();

    public SearchCacheDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        return new SearchCacheLoader();
    }
}
