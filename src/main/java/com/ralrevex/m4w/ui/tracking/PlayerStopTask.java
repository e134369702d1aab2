package com.ralrevex.m4w.ui.tracking;

import java.util.List;
import java.util.Map;

/**
 * Sends the stop of a video with the seconds played (left out when 0).
 */
final class PlayerStopTask implements Runnable {
    private final OmnitureTracker tracker;
    private final String programTitle;
    private final String channelTitle;
    private final String providerName;
    private final List<String> entities;
    private final int duration;

    PlayerStopTask(OmnitureTracker tracker, String programTitle, String channelTitle, String providerName,
                   List<String> entities, int duration) {
        this.tracker = tracker;
        this.programTitle = programTitle;
        this.channelTitle = channelTitle;
        this.providerName = providerName;
        this.entities = entities;
        this.duration = duration;
    }

    @Override
    public void run() {
        try {
            Map<String, Object> data = OmnitureTracker.getVideoContextData(programTitle, channelTitle, providerName, entities);
            if (duration != 0) {
                data.put("video.timeplayed", duration);
            }
            tracker.analytics.trackAction(OmnitureTracker$Action.STOP, data);
        } catch (Exception e) {
            OmnitureTracker.logError(e);
        }
    }
}
