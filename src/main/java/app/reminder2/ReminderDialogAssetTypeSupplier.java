/*
 * Supplier that ReminderDialogController wraps with AppUtils.lazy; invoke passes the
 * AccountCapabilities class to the scope's Z call, and the qualifier and parameters arguments are
 * not kept.
 */
package app.reminder2;

import app.session5.AccountCapabilities;
import app.kotlin.internal.k;
import app.kotlin.internal.x_2;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.functions.Function0;

public final class ReminderDialogAssetTypeSupplier extends k implements Function0 {
    public final ih0.a scope;

    @Override
    public final Object invoke() {
        return scope.Z(x_2.V(AccountCapabilities.class), null, null);
    }

    public ReminderDialogAssetTypeSupplier(ih0.a koinScope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = koinScope;
    }
}
