package app.listings.actions;

import app.permission.PermissionChecker;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.functions.Function0;

/**
 * Lazily resolves PermissionChecker from the captured scope. The qualifier and parameters arguments
 * are not stored.
 */
public final class AccountServiceInitializer extends rf0.Lambda implements Function0 {
    public final ih0.a $scope;

    @Override
    public final Object invoke() {
        return this.$scope.Z(rf0.Reflection.getOrCreateKotlinClass(PermissionChecker.class), null, null);
    }

    public AccountServiceInitializer(ih0.a koinScope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.$scope = koinScope;
    }
}
