package com.briridor.virtuososdk.client;

/**
 * Passed when registering for push messages, to hear about the registration.
 */
public interface IPushRegistrationObserver
{
}
