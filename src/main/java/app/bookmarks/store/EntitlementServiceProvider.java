package app.bookmarks.store;

import app.permission.PermissionChecker;
import org.koin.core.qualifier.Qualifier;

public final class EntitlementServiceProvider extends rf0.Lambda implements qf0.a {
    public final ih0.a scope;

    public EntitlementServiceProvider(ih0.a scope, Qualifier qualifier, qf0.a parameters) {
        super(0);
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        // Resolves PermissionChecker from the stored scope. The qualifier and parameters are not
        // kept.
        return scope.Z(rf0.Reflection.getOrCreateKotlinClass(PermissionChecker.class), null, null);
    }
}
