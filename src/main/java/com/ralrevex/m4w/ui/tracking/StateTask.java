package com.ralrevex.m4w.ui.tracking;

import java.util.LinkedList;
import java.util.Map;

/**
 * Sends the page state of the path read when it was tracked (OmnitureTracker.trackState).
 */
final class StateTask implements Runnable {
    private final OmnitureTracker tracker;
    private final LinkedList<String> levelList;
    private final String channelTitle;
    private final String platform;

    StateTask(OmnitureTracker tracker, LinkedList<String> levelList, String channelTitle, String platform) {
        this.tracker = tracker;
        this.levelList = levelList;
        this.channelTitle = channelTitle;
        this.platform = platform;
    }

    @Override
    public void run() {
        try {
            Map<String, Object> data = OmnitureTracker.getPageContextData(levelList, channelTitle,
                    tracker.prevPageName, platform, tracker.analytics);
            tracker.analytics.trackState((String) data.get("page.name"), data);
        } catch (Exception e) {
            OmnitureTracker.logError(e);
        }
    }
}
