package app.bookmarks.store;

import itemrepository.ItemListLoader;
import org.koin.core.qualifier.Qualifier;

public final class BookmarkApiProvider extends rf0.Lambda implements qf0.a {
    public final ih0.a scope;

    public BookmarkApiProvider(ih0.a scope, Qualifier qualifier, qf0.a parameters) {
        super(0);
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        // Resolves ItemListLoader from the stored scope. The qualifier and parameters are not
        // kept.
        return scope.Z(rf0.Reflection.getOrCreateKotlinClass(ItemListLoader.class), null, null);
    }
}
