package com.briridor.virtuososdk.client;

/**
 * A base download queue observer: override only the callbacks wanted.
 */
public class QueueObserver implements Observers.IQueueObserver
{
}
