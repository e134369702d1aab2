// Stand-in for the Google Cast SDK (play-services-cast): Maven Central serves it, but its sessions run inside
// Google Play services on the device, a host a Robolectric device lacks.
// The receiver's media session state.
package com.google.android.gms.cast;

import org.json.JSONObject;

public final class MediaStatus {
    public static final int PLAYER_STATE_UNKNOWN = 0;
    public static final int PLAYER_STATE_IDLE = 1;
    public static final int PLAYER_STATE_PLAYING = 2;
    public static final int PLAYER_STATE_PAUSED = 3;
    public static final int PLAYER_STATE_BUFFERING = 4;
    public static final int PLAYER_STATE_LOADING = 5;

    public static final int IDLE_REASON_NONE = 0;
    public static final int IDLE_REASON_FINISHED = 1;
    public static final int IDLE_REASON_CANCELED = 2;
    public static final int IDLE_REASON_INTERRUPTED = 3;
    public static final int IDLE_REASON_ERROR = 4;

    private final MediaInfo mediaInfo;
    private final int playerState;
    private final int idleReason;
    private final long streamPosition;
    private final long[] activeTrackIds;
    private final JSONObject customData;
    private final double streamVolume;
    private final boolean mute;

    public MediaStatus(MediaInfo mediaInfo, int playerState, int idleReason, long streamPosition, long[] activeTrackIds,
            JSONObject customData, double streamVolume, boolean mute) {
        this.mediaInfo = mediaInfo;
        this.playerState = playerState;
        this.idleReason = idleReason;
        this.streamPosition = streamPosition;
        this.activeTrackIds = activeTrackIds;
        this.customData = customData;
        this.streamVolume = streamVolume;
        this.mute = mute;
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public int getPlayerState() {
        return playerState;
    }

    public int getIdleReason() {
        return idleReason;
    }

    public long getStreamPosition() {
        return streamPosition;
    }

    public long[] getActiveTrackIds() {
        return activeTrackIds;
    }

    public JSONObject getCustomData() {
        return customData;
    }

    public double getStreamVolume() {
        return streamVolume;
    }

    public boolean isMute() {
        return mute;
    }
}
