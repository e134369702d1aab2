package com.ralrevex.orionandroid.model.omniture;

/**
 * Analytics data of a live or replay listing: its channel and program, whether it is a replay, the
 * seconds played since the last mark and the content state.
 */
public class LinearBundle implements ITrackingBundle {

    private final String channelId;

    private final String channelName;

    private final String programId;

    private final String programName;

    private final boolean replay;

    private final long lastOffset;

    private final String state;

    public LinearBundle(String channelId, String channelName, String programId, String programName, boolean replay, long lastOffset, String state) {
        this.channelId = channelId;
        this.channelName = channelName;
        this.programId = programId;
        this.programName = programName;
        this.replay = replay;
        this.lastOffset = lastOffset;
        this.state = state;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getProgramId() {
        return programId;
    }

    public String getProgramName() {
        return programName;
    }

    public long getLastOffset() {
        return lastOffset;
    }

    public String getState() {
        return state;
    }
}
