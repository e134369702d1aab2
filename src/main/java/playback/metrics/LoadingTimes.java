/*
 * Holds two optional loading-time values for Gson, serialized under the keys firstLoadingTime and
 * secondLoadingTime. Either value may be null, and Gson by default leaves null fields out of its
 * output.
 */
package playback.metrics;

import com.google.gson.annotations.SerializedName;

public final class LoadingTimes {
    @SerializedName(value="firstLoadingTime")
    private final Double firstLoadingTime;
    @SerializedName(value="secondLoadingTime")
    private final Double secondLoadingTime;

    public LoadingTimes(Double firstLoadingTime, Double secondLoadingTime) {
        this.firstLoadingTime = firstLoadingTime;
        this.secondLoadingTime = secondLoadingTime;
    }
}
