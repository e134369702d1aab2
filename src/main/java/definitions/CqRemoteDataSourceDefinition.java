package definitions;

import app.cq.remote.CqRemoteDataSource;
import app.permission.PermissionChecker;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

/**
 * Shared through INSTANCE. Every invoke returns a new CqRemoteDataSource over the scope's
 * PermissionChecker.
 */
public final class CqRemoteDataSourceDefinition extends Lambda implements Function2 {
    public static final CqRemoteDataSourceDefinition INSTANCE = new CqRemoteDataSourceDefinition();

    public CqRemoteDataSourceDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        Scope scope = (Scope) receiver;
        return new CqRemoteDataSource((PermissionChecker) scope.get(Reflection.getOrCreateKotlinClass(PermissionChecker.class), null, null));
    }
}
