/*
 * Holds the NDVR playback stream details that Gson fills from the session info response, each
 * field bound to its JSON key by SerializedName. There are only getters, so callers cannot change
 * the fields after parsing. It implements Serializable, so Java serialization can write it out and
 * read it back.
 */
package app.dvr.ndvr;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Modelo de dados para Streaming do NDVR.
 */
public class StreamInfo implements Serializable {

    @SerializedName("contentLocator")
    private String contentLocator;
    @SerializedName("protectionKey")
    private String protectionKey;
    /**
     * The getters return these arrays directly, so every caller shares the same array instance.
     */
    @SerializedName("trickPlayControl")
    private String[] trickPlayControl;
    @SerializedName("scteTrickPlayControl")
    private String[] scteTrickPlayControl;
    @SerializedName("scteOffset")
    private String scteOffset;
    @SerializedName("thumbnailServiceUrl")
    private String thumbnailServiceUrl;
    /**
     * The primitive padding times stay 0 when their keys are absent from the JSON.
     */
    @SerializedName("prePaddingTime")
    private long prePaddingTime;
    @SerializedName("postPaddingTime")
    private long postPaddingTime;
    @SerializedName("url")
    private String url;
    @SerializedName("drmScheme")
    private String drmScheme;

    public long getPrePaddingTime() {
        return prePaddingTime;
    }

    public String getProtectionKey() {
        return protectionKey;
    }

    public String getThumbnailServiceUrl() {
        return thumbnailServiceUrl;
    }

    public String[] getScteTrickPlayControl() {
        return scteTrickPlayControl;
    }

    public String getDrmScheme() {
        return drmScheme;
    }

    public String[] getTrickPlayControl() {
        return trickPlayControl;
    }

    public String getScteOffset() {
        return scteOffset;
    }

    public String getContentLocator() {
        return contentLocator;
    }

    public long getPostPaddingTime() {
        return postPaddingTime;
    }

    public String getUrl() {
        return url;
    }
}
