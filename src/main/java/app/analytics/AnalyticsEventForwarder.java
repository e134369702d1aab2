package app.analytics;

import android.os.Bundle;

import app.measurement.MeasurementApi;

/**
 * Forwards events to the analytics API under the "clx" origin.
 */
public class AnalyticsEventForwarder implements EventListener {

    public final MeasurementApi analytics;

    public AnalyticsEventForwarder(MeasurementApi analytics) {
        this.analytics = analytics;
    }

    @Override
    public void logEvent(String name, Bundle params) {
        // Every event uses the fixed "clx" origin, as FirebaseEventLogger does.
        analytics.logEvent("clx", name, params);
    }
}
