package com.ralrevex.orionandroid.xcore.gson.search;

import java.io.Serializable;

import replay.model.ReplayEpisode;

/**
 * The episode of a search entry that matched the query, with its broadcast times.
 */
public class EpisodeMatch extends ReplayEpisode implements Serializable {

    public Long getStartTime() {
        return startTime;
    }

    public Long getEndTime() {
        return endTime;
    }
}
