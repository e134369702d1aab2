/*
 * Function that returns the ReminderNotifier bound in the given Koin scope, with no qualifier or
 * parameters; ReminderOptionDialog wraps it with AppUtils.lazyValue as reminderSetter to show
 * reminder settings.
 */
package app.reminder.dialog;

import reminder2.ReminderNotifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

public final class ReminderSetterLazy extends Lambda implements Function0 {

    public final Scope scope;

    @Override
    public final Object invoke() {
        return scope.get(Reflection.getOrCreateKotlinClass(ReminderNotifier.class), null, null);
    }

    public ReminderSetterLazy(Scope scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
    }
}
