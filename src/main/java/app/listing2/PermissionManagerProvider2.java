/*
 * Supplies a PermissionChecker dependency: invoke passes the Kotlin class of PermissionChecker and
 * two nulls to the held scope's Z call; typeKey and parameters are never stored.
 */
package app.listing2;

import app.permission.PermissionChecker;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.functions.Function0;

public final class PermissionManagerProvider2 extends rf0.Lambda implements Function0 {
    public final ih0.a scope;

    @Override
    public final Object invoke() {
        return scope.Z(rf0.Reflection.getOrCreateKotlinClass(PermissionChecker.class), null, null);
    }

    public PermissionManagerProvider2(ih0.a scope, Qualifier typeKey, Function0 parameters) {
        super(0);
        this.scope = scope;
    }
}
