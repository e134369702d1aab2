package com.ralrevex.orionandroid.offline.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import app.coachmark.DeepLinkKt;
import app.offline.notifications.BackgroundNotificationHandler;
import app.offline.notifications.ForegroundNotificationHandler;
import app.offline.notifications.OfflineNotificationRunnable;
import kotlin.Unit;

/**
 * Receives the download engine's events and the app's own offline actions (enable/disable
 * notifications, locale update) and hands each one to a notification handler off the main thread:
 * the foreground-service handler below Android O, the direct one from O on (where
 * OfflineForegroundNotificationService posts nothing).
 */
public final class OfflineEngineEventReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents without an action carry no event.
        if (intent == null || intent.getAction() == null) {
            return;
        }
        Context appContext = context.getApplicationContext();
        String action = intent.getAction();
        final OfflineNotificationRunnable handler = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new BackgroundNotificationHandler(action, appContext, intent)
                : new ForegroundNotificationHandler(action, appContext, intent);
        DeepLinkKt.executeAsync(() -> {
            handler.run();
            return Unit.INSTANCE;
        });
    }
}
