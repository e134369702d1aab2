/*
 * Declares access to an INotificationManager for whatever component implements it.
 */
package com.ralrevex.orionandroid.toastManager;

public interface INotificationManagerSupport {

    INotificationManager getNotificationManager();
}
