/*
 * Zero-argument function that, on invoke(), passes ItemListLoader's Kotlin class to the stored
 * scope's Z call and returns the result. The qualifier and parameters arguments are dropped.
 */
package app.bookmarks.store;

import itemrepository.ItemListLoader;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.functions.Function0;

public final class BookmarkApiProvider extends rf0.Lambda implements Function0 {
    public final ih0.a scope;

    public BookmarkApiProvider(ih0.a scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        return scope.Z(rf0.Reflection.getOrCreateKotlinClass(ItemListLoader.class), null, null);
    }
}
