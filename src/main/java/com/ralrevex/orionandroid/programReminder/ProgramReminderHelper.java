package com.ralrevex.orionandroid.programReminder;

import android.app.Activity;
import android.content.Intent;

import org.koin.java.KoinJavaComponent;

import app.reminder2.ReminderSchedulerImpl;
import reminder.ReminderScheduler;

/**
 * Static access to the reminder scheduler for the screens and the app start: a due reminder shown
 * over the current screen, its dialog hidden when the screen goes, reminders restored at start.
 */
public final class ProgramReminderHelper {

    private ProgramReminderHelper() {
    }

    public static void showDialog(Intent intent, Activity activity) {
        KoinJavaComponent.get(ReminderScheduler.class).handleIntent(intent, activity);
    }

    public static void hideReminderDialog() {
        final ReminderScheduler scheduler = KoinJavaComponent.get(ReminderScheduler.class);
        if (scheduler instanceof ReminderSchedulerImpl) {
            ((ReminderSchedulerImpl) scheduler).dialogManager.cancelNotification();
        }
    }

    public static void restoreReminders() {
        KoinJavaComponent.get(ReminderScheduler.class).restoreReminders();
    }
}
