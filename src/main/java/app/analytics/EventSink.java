package app.analytics;

import android.os.Bundle;

/**
 * Receives the analytics events the app reports (FirebaseEventLogger, ServiceEventLogger).
 */
public interface EventSink {
    void onEvent(String name, Bundle params);
}
