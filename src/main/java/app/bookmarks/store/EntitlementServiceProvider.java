/*
 * Zero-argument function that, on invoke(), passes PermissionChecker's Kotlin class to the stored
 * scope's Z call and returns the result. The qualifier and parameters arguments are dropped.
 */
package app.bookmarks.store;

import app.permission.PermissionChecker;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.functions.Function0;

public final class EntitlementServiceProvider extends rf0.Lambda implements Function0 {
    public final ih0.a scope;

    public EntitlementServiceProvider(ih0.a scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        return scope.Z(rf0.Reflection.getOrCreateKotlinClass(PermissionChecker.class), null, null);
    }
}
