package com.briridor.virtuososdk.client;

/**
 * Implemented by the app class, named in its manifest, that supplies the notification the
 * download service shows while it runs in the foreground. The service is given the class name
 * and makes the instance itself.
 */
public interface IForegroundNotificationProvider
{
}
