package app.chromecast;

import org.json.JSONObject;

import app.companion.player.PlaybackType;

/**
 * Reads the receiver's media custom data for ChromeCastPlayerPresenter: the same keys and
 * fallbacks as ChromeCastPlayer's own readers (playbackType, totalDuration, playbackPrePadding,
 * playbackPostPadding).
 */
public final class CastMediaParser {
    private CastMediaParser() {
    }

    /**
     * replaystartover wins, then ndvrstartover, then the numeric playbackType. Missing data,
     * unknown numbers or a read failure give VOD.
     */
    public static PlaybackType getPlaybackType(JSONObject data) {
        if (data == null) {
            return PlaybackType.VOD;
        }
        if (data.optBoolean("replaystartover")) {
            return PlaybackType.STARTOVER;
        }
        if (data.optBoolean("ndvrstartover")) {
            return PlaybackType.NDVR;
        }
        switch (data.optInt("playbackType", -1)) {
            case 0:
                return PlaybackType.LIVE;
            case 1:
                return PlaybackType.REPLAY;
            case 3:
                return PlaybackType.STARTOVER;
            case 5:
                return PlaybackType.NDVR;
            case 6:
                return PlaybackType.LDVR;
            default:
                return PlaybackType.VOD;
        }
    }

    public static long getDuration(JSONObject data) {
        return getLong(data, "totalDuration", 0L);
    }

    public static long getPrePadding(JSONObject data, long defaultValue) {
        return getLong(data, "playbackPrePadding", defaultValue);
    }

    public static long getPostPadding(JSONObject data, long defaultValue) {
        return getLong(data, "playbackPostPadding", defaultValue);
    }

    // Key name is a guess; no other reader of the offset exists.
    public static long getStartOffset(JSONObject data) {
        return getLong(data, "startOffset", 0L);
    }

    private static long getLong(JSONObject data, String key, long defaultValue) {
        if (data == null || !data.has(key)) {
            return defaultValue;
        }
        try {
            return data.getLong(key);
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
