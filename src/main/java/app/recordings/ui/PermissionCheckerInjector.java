package app.recordings.ui;

import app.permission.PermissionChecker;
import org.koin.core.qualifier.Qualifier;

/**
 * Resolves a PermissionChecker from the captured scope when invoked. The qualifier and parameters
 * arguments are ignored.
 */
public final class PermissionCheckerInjector extends rf0.Lambda implements qf0.a {
    public final ih0.a scope;

    public PermissionCheckerInjector(ih0.a scope, Qualifier qualifier, qf0.a parameters) {
        super(0);
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        return this.scope.Z(rf0.Reflection.getOrCreateKotlinClass(PermissionChecker.class), null, null);
    }
}
