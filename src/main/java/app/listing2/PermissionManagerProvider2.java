package app.listing2;

import app.permission.PermissionChecker;
import kotlin.jvm.functions.Function0;

public final class PermissionManagerProvider2 extends rf0.k implements Function0 {
    public final ih0.a scope;

    @Override
    public final Object invoke() {
        // Each call resolves PermissionChecker from scope with both extra arguments null. typeKey
        // and parameters are not kept.
        return scope.Z(rf0.x_2.V(PermissionChecker.class), null, null);
    }

    public PermissionManagerProvider2(ih0.a scope, gh0.a typeKey, Function0 parameters) {
        super(0);
        this.scope = scope;
    }
}
