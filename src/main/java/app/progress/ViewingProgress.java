/*
 * Holds one viewing-progress record for a content item, mapped to and from JSON by Gson through
 * the SerializedName keys. Serializable lets instances pass through Java serialization as well.
 * Read-only getters expose part of the fields; numeric and boolean fields keep their zero or false
 * default when the JSON omits them.
 */
package app.progress;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class ViewingProgress implements Serializable {
    @SerializedName("contentType")
    private final String contentType;
    @SerializedName("viewedState")
    private final String viewedState;
    @SerializedName("timestamp")
    private final String timestamp;
    @SerializedName("position")
    private int position;
    @SerializedName("contentId")
    private final String contentId;
    @SerializedName("cpeId")
    private final String cpeId;
    @SerializedName("profileId")
    private final String profileId;
    @SerializedName("minimumAge")
    private int minimumAge;
    @SerializedName("duration")
    private long duration;
    @SerializedName("seasonNumber")
    private int seasonNumber;
    @SerializedName("episodeNumber")
    private int episodeNumber;
    @SerializedName("isAdult")
    private boolean isAdult;
    @SerializedName("titleId")
    private final String titleId;
    @SerializedName("seasonId")
    private final String seasonId;
    @SerializedName("showId")
    private final String showId;
    @SerializedName("channelId")
    private final String channelId;

    /**
     * Gson uses a no-argument constructor when one exists, so string keys missing from the JSON
     * keep these non-null empty values instead of null.
     */
    public ViewingProgress() {
        contentType = "";
        viewedState = "";
        timestamp = "";
        contentId = "";
        cpeId = "";
        profileId = "";
        titleId = "";
        seasonId = "";
        showId = "";
        channelId = "";
    }

    public final String getContentType() {
        return contentType;
    }

    public final String getViewedState() {
        return viewedState;
    }

    public final String getTimestamp() {
        return timestamp;
    }

    public final int getPosition() {
        return position;
    }

    public final String getContentId() {
        return contentId;
    }

    /**
     * Duration is a long while position is an int, so the two use different numeric ranges.
     */
    public final long getDuration() {
        return duration;
    }

    public final String getTitleId() {
        return titleId;
    }
}
