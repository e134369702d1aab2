/*
 * Function0 used by WatchlistAddTask for its profileManager Lazy. invoke passes the Kotlin class
 * of ProfileManager and two nulls to the stored scope's Z and returns the result. Qualifier and
 * parameters are not stored.
 */
package app.watchlist;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.profiles2.ProfileManager;
import org.koin.core.qualifier.Qualifier;

public final class WatchlistProfileManagerProvider extends Lambda implements Function0 {
    public final ih0.a scope;

    public WatchlistProfileManagerProvider(ih0.a scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        return this.scope.Z(Reflection.getOrCreateKotlinClass(ProfileManager.class), null, null);
    }
}
