package app.listing2;

import app.permission.PermissionChecker;
import org.koin.core.qualifier.Qualifier;

public final class PermissionManagerProvider extends rf0.Lambda<PermissionChecker> implements qf0.a<PermissionChecker> {
    public final ih0.a scope;

    public PermissionManagerProvider(ih0.a scope, Qualifier key, qf0.a extra) {
        super(0);
        this.scope = scope;
    }

    /**
     * Each invoke asks the scope again for a PermissionChecker; nothing is kept in this object.
     */
    @Override public final PermissionChecker invoke() {
        return (this.scope.Z(rf0.Reflection.getOrCreateKotlinClass(PermissionChecker.class), null, null));
    }
}
