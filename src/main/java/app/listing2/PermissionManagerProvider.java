/*
 * Kotlin Function0 whose invoke passes the Kotlin class of PermissionChecker and two nulls to the
 * stored scope's Z and returns the result; key and extra are ignored.
 */
package app.listing2;

import app.permission.PermissionChecker;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.functions.Function0;

public final class PermissionManagerProvider extends rf0.Lambda<PermissionChecker> implements Function0<PermissionChecker> {
    public final ih0.a scope;

    public PermissionManagerProvider(ih0.a scope, Qualifier key, Function0 extra) {
        super(0);
        this.scope = scope;
    }

    @Override public final PermissionChecker invoke() {
        return (this.scope.Z(rf0.Reflection.getOrCreateKotlinClass(PermissionChecker.class), null, null));
    }
}
