/*
 * Receives broadcasts and hands each non-null intent, wrapped in a NotificationEventTask, to
 * DeepLinkKt.executeAsync; a null intent is dropped.
 */
package com.ralrevex.orionandroid.offline.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.coachmark.DeepLinkKt;

public final class OfflineNotificationEventReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            DeepLinkKt.executeAsync(new NotificationEventTask(intent));
        }
    }

}
