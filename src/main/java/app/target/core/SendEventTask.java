package app.target.core;

import com.adobe.mobile.Analytics;

import java.util.Map;

/** Sends a page view (an analytics state) with its attributes. */
public final class SendEventTask implements Runnable {
    public final String state;
    public final Map<String, Object> data;

    public SendEventTask(String state, Map<String, Object> data) {
        this.state = state;
        this.data = data;
    }

    @Override
    public void run() {
        Analytics.trackState(state, data);
    }
}
