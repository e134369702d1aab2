/*
 * Zero-argument function that returns the ReminderScheduler bound in a Koin scope; ModalDialog
 * wraps it with AppUtils.lazyValue for its viewModel field, which getReminderScheduler then casts
 * back.
 */
package app.reminder.dialog;

import reminder.ReminderScheduler;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

public final class ModalDialogViewModelLazy extends Lambda implements Function0 {
    public final Scope scope;

    @Override
    public final Object invoke() {
        return this.scope.get(Reflection.getOrCreateKotlinClass(ReminderScheduler.class), null, null);
    }

    public ModalDialogViewModelLazy(Scope scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
    }
}
