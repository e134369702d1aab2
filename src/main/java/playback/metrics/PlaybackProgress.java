/*
 * Pairs a playback position with a duration for Gson, under the keys currentPosition and duration.
 * Both are boxed Long values and may be null.
 */
package playback.metrics;

import com.google.gson.annotations.SerializedName;

public final class PlaybackProgress {
    @SerializedName(value="currentPosition")
    private final Long currentPosition;
    @SerializedName(value="duration")
    private final Long duration;

    public PlaybackProgress(Long currentPosition, Long duration) {
        this.currentPosition = currentPosition;
        this.duration = duration;
    }
}
