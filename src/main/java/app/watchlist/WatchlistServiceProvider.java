/*
 * Function0 used by WatchlistAddTask for its watchlistService Lazy. invoke passes the Kotlin class
 * of WatchlistUrls and two nulls to the stored scope's Z and returns the result. Qualifier and
 * parameters are not stored.
 */
package app.watchlist;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.watchlist.url.WatchlistUrls;
import org.koin.core.qualifier.Qualifier;

public final class WatchlistServiceProvider extends Lambda implements Function0 {
    public final ih0.a scope;

    public WatchlistServiceProvider(ih0.a scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        return this.scope.Z(Reflection.getOrCreateKotlinClass(WatchlistUrls.class), null, null);
    }
}
