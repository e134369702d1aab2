/*
 * Accepts events and discards them, only querying DebugLog at level 3.
 */
package app.analytics;

import android.os.Bundle;

import app.logging.DebugLog;

/**
 * Event listener that drops events.
 */
public class NoOpEventListener implements EventListener {
    @Override
    public void logEvent(final String name, final Bundle params) {
        DebugLog.INSTANCE.isLoggable(3);
    }
}
