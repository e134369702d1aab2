/*
 * Function0 handed to WatchlistAddTask for its httpClient Lazy. invoke passes the Kotlin class of
 * Provider2 and two nulls to the stored scope's Z and returns the result. The qualifier and
 * parameters arguments are not stored.
 */
package app.watchlist;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import provider2.Provider2;
import org.koin.core.qualifier.Qualifier;

public final class HttpClientProvider extends Lambda implements Function0 {
    public final ih0.a scope;

    public HttpClientProvider(ih0.a scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        return this.scope.Z(Reflection.getOrCreateKotlinClass(Provider2.class), null, null);
    }
}
