/*
 * Koin factory for the PermissionChecker singleton, built as a new UserPermissions with no
 * dependencies; the scope and parameters are only null-checked. PermissionsRefresher and
 * AccountCapabilities both resolve PermissionChecker, so both receive this one shared instance.
 */
package app.di7;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import app.permission3.UserPermissions;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SettingsStoreFactory extends Lambda implements Function2 {
    public static final SettingsStoreFactory INSTANCE = new SettingsStoreFactory();

    public SettingsStoreFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        Scope factory = (Scope) scope /* $this$single */;
        DefinitionParameters it = (DefinitionParameters) parameters;
        Intrinsics.checkNotNullParameter(factory, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return new UserPermissions();
    }
}
