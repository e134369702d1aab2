/*
 * Function0 that, when invoked, passes PermissionChecker's Kotlin class with null qualifier and
 * parameters to scope.Z and returns the result; the one-argument RecordingActionPanel constructor
 * uses it for permissionManagerLazy.
 */
package app.recording.panel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.permission.PermissionChecker;
import org.koin.core.qualifier.Qualifier;

public final class PermissionManagerProvider extends Lambda implements Function0 {
    public final ih0.a scope;

    @Override
    public final Object invoke() {
        return this.scope.Z(Reflection.getOrCreateKotlinClass(PermissionChecker.class), (Qualifier) null,
                (Function0) null);
    }

    /**
     * Only the scope is kept; qualifier and function0 are not stored.
     */
    public PermissionManagerProvider(ih0.a koinScope, Qualifier qualifier,
                                     Function0 function0) {
        super(0);
        this.scope = koinScope;
    }
}
