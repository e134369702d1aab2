/*
 * Zero-argument Kotlin function that, when invoked, builds an EditModeRunnable from the stored
 * intent, runs it on the calling thread and returns Unit; OfflineNotificationEventReceiver creates
 * one per received intent.
 */
package com.ralrevex.orionandroid.offline.notifications;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.offline.notifications.EditModeRunnable;

public final class NotificationEventTask extends Lambda implements Function0 {
    public final Intent intent;

    @Override
    public Object invoke() {
        new EditModeRunnable(this.intent).run();
        return Unit.INSTANCE;
    }

    public NotificationEventTask(Intent intent) {
        super(0);
        this.intent = intent;
    }
}
