package app.listings.actions;

import app.permission.PermissionChecker;
import org.koin.core.qualifier.Qualifier;

/**
 * Lazily resolves PermissionChecker from the captured scope. The qualifier and parameters arguments
 * are not stored.
 */
public final class AccountServiceInitializer extends rf0.Lambda implements qf0.a {
    public final ih0.a $scope;

    @Override
    public final Object invoke() {
        return this.$scope.Z(rf0.Reflection.getOrCreateKotlinClass(PermissionChecker.class), null, null);
    }

    public AccountServiceInitializer(ih0.a koinScope, Qualifier qualifier, qf0.a parameters) {
        super(0);
        this.$scope = koinScope;
    }
}
