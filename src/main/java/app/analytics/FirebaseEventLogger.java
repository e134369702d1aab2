/*
 * Sends an event to the measurement API under the "clx" origin, then blocks the caller until
 * onEvent sees an "_ae" event or the timeout passes. logEvent and onEvent share the volatile
 * latch. logEvent creates it before sending and clears it afterwards, and onEvent counts it down
 * only while it is set. The lock makes concurrent logEvent calls take turns, so at most one latch
 * is pending at a time.
 */
package app.analytics;

import android.os.Bundle;

import app.logging.DebugLog;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * An EventSink that synchronously writes events to Firebase Analytics and waits fairly briefly
 * for their arrival on the internal listener.
 */
public class FirebaseEventLogger implements EventSink, EventListener {

    public final Object lock = new Object();
    public final AnalyticsEventForwarder delegate;
    /**
     * Non-null only while a logEvent call is waiting; volatile so that the thread calling onEvent
     * sees the latch created under the lock.
     */
    public volatile CountDownLatch latch;

    private final int timeout;
    private final TimeUnit units;

    public FirebaseEventLogger(AnalyticsEventForwarder delegate, int timeout, TimeUnit units) {
        this.delegate = delegate;
        this.timeout = timeout;
        this.units = units;
    }

    @Override
    public void logEvent(String name, Bundle params) {
        synchronized (lock) {
            String message = "Logging event " + name + " to Firebase Analytics with params " + params;
            DebugLog.INSTANCE.isLoggable(2);
            // Created before the event is sent so that an "_ae" arriving during the send still
            // counts down this latch.
            latch = new CountDownLatch(1);
            delegate.analytics.logEvent("clx", name, params);
            DebugLog.INSTANCE.isLoggable(2);
            try {
                // Waits the configured timeout for an "_ae" event; on timeout the call returns anyway.
                if (latch.await(timeout, units)) {
                    DebugLog.INSTANCE.isLoggable(2);
                } else {
                    DebugLog.INSTANCE.isLoggable(5);
                }
            } catch (InterruptedException e) {
                DebugLog.INSTANCE.isLoggable(6);
                // await clears the interrupt flag when it throws, so it is set again here for
                // callers further up to see.
                Thread.currentThread().interrupt();
            }
            // Cleared so that "_ae" events arriving when no call is waiting are ignored by
            // onEvent.
            latch = null;
        }
    }

    @Override
    public void onEvent(String name, Bundle params) {
        // Read once into a local because logEvent may null the field between the check and
        // countDown.
        CountDownLatch current = latch;
        if (current == null) {
            return;
        }

        if ("_ae".equals(name)) {
            current.countDown();
        }
    }


}
