/*
 * Reads playback fields from a cast JSON object, returning defaults instead of throwing. Offsets
 * and paddings come from a nested playoutData object, the asset type from a string, and the
 * duration in seconds is converted to milliseconds. Every reader catches any Throwable and returns
 * its fallback, so a missing key or a wrong type never reaches the caller.
 */
package app.chromecast;

import org.json.JSONObject;

import app.companion.player.PlaybackType;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PlayoutDataReader {
    public static final Reader reader = new Reader(null);

    public static final class Reader {
        public Reader(DefaultConstructorMarker marker) {}

        // bit 2 of the mask marks that the caller left scteOffset at its default
        public static long readScteOffset$default(Reader owner, JSONObject source, long scteOffset, int mask) {
            if ((mask & 2) != 0) {
                scteOffset = 0L;
            }
            try {
                JSONObject playoutData;
                // When playoutData is present but has no scteOffset, optLong yields 0 rather than
                // the fallback. A missing playoutData makes getJSONObject throw, and the fallback
                // is returned.
                if (source != null && (playoutData = source.getJSONObject("playoutData")) != null) {
                    return playoutData.optLong("scteOffset");
                }
                return scteOffset;
            } catch (Throwable e) {
                return scteOffset;
            }
        }

        public final long readPrePaddingTime(JSONObject source, long prePaddingTime) {
            try {
                JSONObject playoutData;
                // Same pattern as the offset: the fallback applies only for a null source, or when
                // playoutData is missing or not an object.
                if (source != null && (playoutData = source.getJSONObject("playoutData")) != null) {
                    return playoutData.optLong("prePaddingTime");
                }
                return prePaddingTime;
            } catch (Throwable e) {
                return prePaddingTime;
            }
        }

        public final PlaybackType parseAssetType(JSONObject source) {
            try {
                // Known names map to their types. An unknown name such as "dvr", a missing key, or
                // a null source all give VOD.
                String assetType = source == null ? null : source.getString("assetType");
                if (assetType != null) {
                    switch (assetType) {
                        case "startover":
                            return PlaybackType.STARTOVER;
                        case "replay":
                            return PlaybackType.REPLAY;
                        case "vod":
                            return PlaybackType.VOD;
                        case "live":
                            return PlaybackType.LIVE;
                        case "ndvr":
                            return PlaybackType.NDVR;
                        default:
                            break;
                    }
                }
                return PlaybackType.VOD;
            } catch (Throwable e) {
                return PlaybackType.VOD;
            }
        }

        public final long readAssetDuration(JSONObject source) {
            if (source == null) {
                return 0L;
            }
            try {
                // The value is in seconds, so 120 becomes 120000 ms; a missing or non-numeric
                // value gives 0.
                return source.getLong("assetDuration") * 1000L;
            } catch (Throwable e) {
                return 0L;
            }
        }

        public final long readPostPaddingTime(JSONObject source, long postPaddingTime) {
            try {
                JSONObject playoutData;
                // A present playoutData without postPaddingTime yields 0, not the passed fallback.
                if (source != null && (playoutData = source.getJSONObject("playoutData")) != null) {
                    return playoutData.optLong("postPaddingTime");
                }
                return postPaddingTime;
            } catch (Throwable e) {
                return postPaddingTime;
            }
        }
    }
}
