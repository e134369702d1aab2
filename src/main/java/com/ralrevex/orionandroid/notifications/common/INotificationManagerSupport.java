package com.ralrevex.orionandroid.notifications.common;

/**
 * An activity that keeps its own notification manager.
 */
public interface INotificationManagerSupport {

    INotificationManager getNotificationManager();
}
