/*
 * Returns the PermissionChecker registered in the given Koin scope each time it is invoked, making
 * the same lookup as ResolveQuotaService.
 */
package app.dvr;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;
import app.permission.PermissionChecker;

public final class ResolveQuotaService2 extends Lambda<PermissionChecker> implements Function0<PermissionChecker> {
    public final Scope scope;

    /**
     * super(0) gives the arity of zero that Function0 needs. The qualifier and parameters are
     * dropped, and the lookup passes null for both.
     */
    public ResolveQuotaService2(Scope scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
    }

    @Override
    public final PermissionChecker invoke() {
        return this.scope.get(Reflection.getOrCreateKotlinClass(PermissionChecker.class), null, null);
    }
}
