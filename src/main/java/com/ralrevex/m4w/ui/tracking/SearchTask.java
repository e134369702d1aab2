package com.ralrevex.m4w.ui.tracking;

import java.util.LinkedList;

/**
 * Sends the search page's state, as StateTask does for any page (OmnitureTracker.trackSearch).
 */
final class SearchTask implements Runnable {
    private final StateTask stateTask;

    SearchTask(OmnitureTracker tracker, LinkedList<String> levelList, String channelTitle, String platform,
               int pageCounter, String query) {
        this.stateTask = new StateTask(tracker, levelList, channelTitle, platform);
    }

    @Override
    public void run() {
        stateTask.run();
    }
}
