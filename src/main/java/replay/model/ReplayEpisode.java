/*
 * Gson-mapped episode match, with public fields for titles, numbering, start and end times, replay
 * source and start and end offsets.
 */
package replay.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReplayEpisode implements Serializable {
    @SerializedName("id")
    public String id;
    @SerializedName("title")
    public String title;
    @SerializedName("seriesEpisodeNumber")
    public String seriesEpisodeNumber;

    @SerializedName("secondaryTitle")
    public String secondaryTitle;

    /**
     * The times and offsets are boxed Long values, so absent ones stay null instead of 0.
     */
    @SerializedName("startTime")
    public Long startTime;

    @SerializedName("endTime")
    public Long endTime;

    @SerializedName("replaySource")
    public String replaySource;

    @SerializedName("drateRenStartOffset")
    public Long drateRenStartOffset;

    @SerializedName("drateRenEndOffset")
    public Long drateRenEndOffset;

    /**
     * Read from the key isDrateRenAvailable; a missing key leaves it false.
     */
    @SerializedName("isDrateRenAvailable")
    private boolean drateRenAvailable;

    public boolean isDrateRenAvailable() {
        return drateRenAvailable;
    }
}
