package com.ralrevex.orionandroid.notifications.common;

import android.view.View;

/**
 * The owner of the notification windows as their animations see it: it hands out a window's
 * information and hears when an animation of the given action has finished.
 */
public interface INotificationAnimationCallback {

    NotificationInformation getItemInformation(View view);

    void finished(View view, int action);
}
