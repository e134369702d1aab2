package app.target.core;

import com.adobe.mobile.Analytics;

import java.util.Map;

/** Sends an event (an analytics action) with its attributes. */
public final class TrackEventTask implements Runnable {
    public final String action;
    public final Map<String, Object> data;

    public TrackEventTask(String action, Map<String, Object> data) {
        this.action = action;
        this.data = data;
    }

    @Override
    public void run() {
        Analytics.trackAction(action, data);
    }
}
