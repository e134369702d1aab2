/*
 * Supplies a PermissionChecker: invoke gives x_2.V(PermissionChecker.class) and two nulls to Z on
 * the stored scope and returns the result; SavedContentExecutable wraps it in AppUtils.lazy.
 */
package app.saved;

import app.permission.PermissionChecker;
import app.kotlin.internal.x_2;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.functions.Function0;

public final class MetadataMapperFactory extends rf0.Lambda implements Function0 {
    public final ih0.a scope;

    public MetadataMapperFactory(ih0.a koinScope, Qualifier name, Function0 function0) {
        super(0);
        this.scope = koinScope;
    }

    @Override
    public final Object invoke() {
        return this.scope.Z(x_2.V(PermissionChecker.class), null, null);
    }
}
