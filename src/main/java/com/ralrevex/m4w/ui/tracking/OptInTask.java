package com.ralrevex.m4w.ui.tracking;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the user's answer to the recommendations opt-in.
 */
final class OptInTask implements Runnable {
    private final OmnitureTracker tracker;
    private final boolean accepted;

    OptInTask(OmnitureTracker tracker, boolean accepted) {
        this.tracker = tracker;
        this.accepted = accepted;
    }

    @Override
    public void run() {
        try {
            Map<String, Object> data = new HashMap<>();
            data.put("preferences.m4wrecommendations", accepted ? "accept" : "decline");
            tracker.analytics.trackAction("m4w-recommendations-choice", data);
        } catch (Exception e) {
            OmnitureTracker.logError(e);
        }
    }
}
