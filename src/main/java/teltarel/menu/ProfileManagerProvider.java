/*
 * Zero-argument function that fetches the StringCatalog from the Koin scope given at construction;
 * TeltaRelDelegate wraps it in a Lazy and reads strings from it while binding rows.
 */
package teltarel.menu;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;
import app.metrics.StringCatalog;

public final class ProfileManagerProvider extends Lambda implements Function0 {
    public final Scope scope;

    public ProfileManagerProvider(Scope scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        // Each invoke repeats the scope lookup, and any caching is left to the Lazy that wraps
        // this function.
        return this.scope.get(Reflection.getOrCreateKotlinClass(StringCatalog.class), null, null);
    }
}
