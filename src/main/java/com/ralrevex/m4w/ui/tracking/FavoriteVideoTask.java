package com.ralrevex.m4w.ui.tracking;

import java.util.List;

/**
 * Sends the adding or removing of a favourite video (the action names which).
 */
final class FavoriteVideoTask implements Runnable {
    private final OmnitureTracker tracker;
    private final String programTitle;
    private final String channelTitle;
    private final String providerName;
    private final List<String> entities;
    private final String action;

    FavoriteVideoTask(OmnitureTracker tracker, String programTitle, String channelTitle, String providerName,
                      List<String> entities, String action) {
        this.tracker = tracker;
        this.programTitle = programTitle;
        this.channelTitle = channelTitle;
        this.providerName = providerName;
        this.entities = entities;
        this.action = action;
    }

    @Override
    public void run() {
        try {
            tracker.analytics.trackAction(action,
                    OmnitureTracker.getVideoContextData(programTitle, channelTitle, providerName, entities));
        } catch (Exception e) {
            OmnitureTracker.logError(e);
        }
    }
}
