/*
 * Function that returns the CalendarEventInserter bound in the given Koin scope each time it is
 * invoked; ReminderOptionDialog wraps it with AppUtils.lazyValue to build its calendarService
 * field.
 */
package app.reminder.dialog;

import calendar.CalendarEventInserter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

public final class CalendarServiceLazy extends Lambda implements Function0 {

    public final Scope scope;

    @Override
    public final Object invoke() {
        // The lookup uses the Kotlin class with no qualifier and no parameters, so it returns the
        // scope's default CalendarEventInserter definition.
        return scope.get(Reflection.getOrCreateKotlinClass(CalendarEventInserter.class), null, null);
    }

    public CalendarServiceLazy(Scope scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
    }
}
