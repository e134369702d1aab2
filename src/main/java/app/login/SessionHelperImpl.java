/*
 * Session hooks backed by four looked-up dependencies, each read with getValue() when used. On
 * session start it clears the session, restores reminders and queues a settings cleanup on a
 * background pool. The other methods compare the app's version code with an integer from the
 * settings store, where 0 means nothing is saved.
 */
package app.login;

import reminder.ReminderScheduler;

import android.content.Context;

import app.json.AppVersionProvider;
import app.settings.SettingsStore;

import appsettings.AppSettingsProvider;


import app.task.Scheduler;

import functional.c_2;

import di.inject.b_2;

import app.events2.ContextStateListener;

public class SessionHelperImpl implements SessionHelper {
    public final c_2<ReminderScheduler> analyticsTracker = b_2.B(ReminderScheduler.class, null, null, 6);
    public final c_2<ContextStateListener> profileRepository = b_2.B(ContextStateListener.class, null, null, 6);
    public final c_2<SettingsStore> settingsStore = b_2.B(SettingsStore.class, null, null, 6);
    public final c_2<AppSettingsProvider> sessionStore = b_2.B(AppSettingsProvider.class, null, null, 6);

    @Override
    public void onSessionStarted(Context context, Runnable logoutTask) {
        // Clearing runs first, with false and the caller's runnable, before reminders are
        // restored.
        app.session3.SessionHelper.clearSessionOnResult(context, this.profileRepository.getValue(), this.sessionStore.getValue(), false, this.settingsStore.getValue(), logoutTask);
        this.analyticsTracker.getValue().restoreReminders();
        // The cleanup runs on the cached thread pool, so this method returns without waiting for
        // it.
        Scheduler.Executors2.cachedPool.execute(new SettingsCleanupRunnable());
    }

    @Override
    public void storeRegion(Context context) {
        int code = AppVersionProvider.getVersionCode(context);
        // Writes the current version code into the settings store through setLayoutMode.
        this.settingsStore.getValue().setLayoutMode(code);
    }

    @Override
    public boolean isRegionChanged(Context context) {
        int code = AppVersionProvider.getVersionCode(context);
        int savedLayoutMode = this.settingsStore.getValue().getRetryCount();
        // True only when a value is saved and differs from the current code: saved 40 with current
        // 41 gives true, and saved 0 gives false.
        return savedLayoutMode != 0 && savedLayoutMode != code;
    }

    @Override
    public boolean isSessionEmpty() {
        int savedLayoutMode = this.settingsStore.getValue().getRetryCount();
        // A saved value of 0 counts as empty.
        return savedLayoutMode == 0;
    }
}
