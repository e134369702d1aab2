package app.reminder2;

import app.companion.model.CompanionController;
import app.kotlin.internal.k;
import app.kotlin.internal.x_2;
import org.koin.core.qualifier.Qualifier;

/**
 * Resolves CompanionController from the given scope on each invoke; qualifier and parameters are
 * not kept.
 */
public final class ReminderDialogCacheSupplier extends k implements qf0.a {
    public final ih0.a scope;

    @Override
    public final Object invoke() {
        return scope.Z(x_2.V(CompanionController.class), null, null);
    }

    public ReminderDialogCacheSupplier(ih0.a koinScope, Qualifier qualifier, qf0.a parameters) {
        super(0);
        this.scope = koinScope;
    }
}
