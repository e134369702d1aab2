package app.analytics;

import android.os.Bundle;

/**
 * Receives and logs events.
 */
public interface EventListener {
    /**
     * Implementations here forward the event, wait on it or drop it; nothing comes back to the
     * caller.
     */
    void logEvent(String name, Bundle params);
}
