/*
 * Holds a recording's playback details as Gson fills them from the JSON keys named in each
 * SerializedName. There are no setters, so the fields change only through deserialization. A key
 * missing from the JSON leaves its string or array field null and its padding value 0.
 */
package recording.playback.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RecordingPlaybackInfo  implements Serializable {
    @SerializedName("protectionKey")
    private String protectionKey;

    @SerializedName("url")
    private String url;

    @SerializedName("thumbnailServiceUrl")
    private String thumbnailServiceUrl;

    @SerializedName("drmScheme")
    private String drmScheme;

    @SerializedName("contentLocator")
    private String contentLocator;

    /**
     * The getter hands out this array itself, so a caller's edits to its elements show up in this
     * object.
     */
    @SerializedName("trickPlayControl")
    private String[] trickPlayControl;

    @SerializedName("prePaddingTime")
    private long prePaddingTime;

    @SerializedName("postPaddingTime")
    private long postPaddingTime;

    public long getPrePaddingTime() {
        return prePaddingTime;
    }

    public String getProtectionKey() {
        return protectionKey;
    }

    public String getUrl() {
        return url;
    }

    public String[] getTrickPlayControl() {
        return trickPlayControl;
    }

    public String getDrmScheme() {
        return drmScheme;
    }

    public String getThumbnailServiceUrl() {
        return thumbnailServiceUrl;
    }

    public String getContentLocator() {
        return contentLocator;
    }

    public long getPostPaddingTime() {
        return postPaddingTime;
    }
}
