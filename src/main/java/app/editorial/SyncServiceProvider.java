/*
 * Resolves the ItemListLoader from the captured dependency scope when invoked. EditorialLoader
 * wraps it as syncService, which both subclasses use to fetch bookmarks; the qualifier and
 * parameters are not stored.
 */
package app.editorial;

import itemrepository.ItemListLoader;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

public final class SyncServiceProvider extends Lambda implements Function0 {
    public final Scope scope;

    @Override
    public final Object invoke() {
        return scope.get(Reflection.getOrCreateKotlinClass(ItemListLoader.class), null, null);
    }

    public SyncServiceProvider(Scope scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
    }
}
