/*
 * Zero-argument Kotlin function that, when invoked, passes ReminderScheduler's Kotlin class with
 * no qualifier or parameters to the stored scope and returns the result;
 * ReminderBootCompleteReceiver builds its scheduler lazy from it.
 */
package com.ralrevex.orionandroid.programReminder;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import reminder.ReminderScheduler;
import org.koin.core.qualifier.Qualifier;

public final class ReminderManagerResolver extends Lambda implements Function0 {
    public final ih0.a scope;

    @Override
    public final Object invoke() {
        return this.scope.Z(Reflection.getOrCreateKotlinClass(ReminderScheduler.class), (Qualifier)null, (Function0)null);
    }

    public ReminderManagerResolver(ih0.a koinScope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = koinScope;
    }
}
