package com.ralrevex.m4w.ui.tracking;

import java.util.List;

/**
 * Sends a player event with the video's programme, channel and provider.
 */
final class PlayerEventsTask implements Runnable {
    private final OmnitureTracker tracker;
    private final String programTitle;
    private final String channelTitle;
    private final String providerName;
    private final List<String> entities;
    private final String playerEvent;

    PlayerEventsTask(OmnitureTracker tracker, String programTitle, String channelTitle, String providerName,
                     List<String> entities, String playerEvent) {
        this.tracker = tracker;
        this.programTitle = programTitle;
        this.channelTitle = channelTitle;
        this.providerName = providerName;
        this.entities = entities;
        this.playerEvent = playerEvent;
    }

    @Override
    public void run() {
        try {
            tracker.analytics.trackAction(playerEvent,
                    OmnitureTracker.getVideoContextData(programTitle, channelTitle, providerName, entities));
        } catch (Exception e) {
            OmnitureTracker.logError(e);
        }
    }
}
