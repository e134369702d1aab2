/*
 * A Koin-backed factory for the sort dialog's permission checker. Each invoke asks the stored
 * scope for the instance registered under the PermissionChecker class, with no qualifier or
 * parameters, and casts the result.
 */
package app.recording.sort;

import app.types.TypeKey;
import app.di.scope.KoinScope;
import app.permission.PermissionChecker;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class RecordingSortDialogGatewayProvider extends Lambda<PermissionChecker> implements Function0<PermissionChecker> {
    public final KoinScope scope;

    public RecordingSortDialogGatewayProvider(KoinScope koinScope, TypeKey qualifier, Function0 parameters) {
        super(0);
        this.scope = koinScope;
    }

    @Override
    public final PermissionChecker invoke() {
        return (PermissionChecker) this.scope.get(Reflection.getOrCreateKotlinClass(PermissionChecker.class), null, null);
    }
}
