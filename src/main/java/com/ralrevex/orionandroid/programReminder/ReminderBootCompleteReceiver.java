/*
 * Broadcast receiver for two actions. A show-reminder intent is first offered to in-process
 * receivers through LocalBroadcastManager and goes to ReminderScheduler.onAlarmIntent only if none
 * matched, while BOOT_COMPLETED makes the scheduler load its reminders. The scheduler is reached
 * through a KoinComponentHolder kept in componentLazy, whose own lazy field is filled through
 * ReminderManagerResolver.
 */
package com.ralrevex.orionandroid.programReminder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import reminder.ReminderScheduler;

import koin.scope.d_2;
import org.koin.core.qualifier.Qualifier;

public final class ReminderBootCompleteReceiver extends BroadcastReceiver {

    public final Lazy componentLazy = nc0.a.k1(new Function0() {
        @Override
        public Object invoke() {
            return ReminderBootCompleteReceiver.this.new KoinComponentHolder();
        }
    });

    public void onReceive(@Nullable Context context, @Nullable Intent intent) {
        // A null context or intent is ignored, as is any other action; Intrinsics.areEqual accepts
        // a null action, which then matches neither branch.
        if (context != null && intent != null) {
            String action = intent.getAction();
            if (Intrinsics.areEqual(action, "com.ralrevex.orionandroid.ACTION_SHOW_REMINDER")) {
                // falls back to the scheduler when no local receiver took the intent
                if (!LocalBroadcastManager.getInstance(context).sendBroadcast(intent)) {
                    ((ReminderScheduler)((ReminderBootCompleteReceiver.KoinComponentHolder)this.componentLazy.getValue()).reminderManager.getValue()).onAlarmIntent(intent);
                }
            } else if (Intrinsics.areEqual(action, "android.intent.action.BOOT_COMPLETED")) {
                ((ReminderScheduler)((ReminderBootCompleteReceiver.KoinComponentHolder)this.componentLazy.getValue()).reminderManager.getValue()).loadReminders();
            }
        }
    }

    /**
     * Holds the Koin lookup for the receiver, so the receiver itself does not implement the Koin
     * component interface.
     */
    public final class KoinComponentHolder implements d_2 {
        public final Lazy reminderManager;

        @Override
        public zg0.a getKoin() {
            return nc0.a.E0();
        }

        public KoinComponentHolder() {
            ih0.a koinScope = getKoin().I;
            Qualifier qualifier = null;
            Function0 parameters = null;
            // The scheduler lazy is built from the Koin scope with no qualifier and no parameters,
            // and each onReceive branch casts its value to ReminderScheduler.
            this.reminderManager = nc0.a.k1(new ReminderManagerResolver(koinScope, qualifier, parameters));
        }
    }
}
