package com.ralrevex.orionandroid.model.omniture;

/**
 * Analytics data of an on-demand title: its media group and item, provider and entry section, and
 * the playback offset and seconds played once playback has run (a negative time played is unset).
 */
public class VodBundle implements ITrackingBundle {

    private final String mediaGroupId;

    private final String mediaGroupTitle;

    private final String mediaItemId;

    private final String mediaItemTitle;

    private String providerId;

    private String section;

    private String offset;

    private long timePlayed = -1L;

    public VodBundle(String mediaGroupId, String mediaGroupTitle, String mediaItemId, String mediaItemTitle, String providerId, String section) {
        this.mediaGroupId = mediaGroupId;
        this.mediaGroupTitle = mediaGroupTitle;
        this.mediaItemId = mediaItemId;
        this.mediaItemTitle = mediaItemTitle;
        this.providerId = providerId;
        this.section = section;
    }

    /**
     * Keeps only the media group and item: section and provider are left out of the next event.
     */
    public void onlyMainParams() {
        providerId = null;
        section = null;
    }

    public String getMediaGroupId() {
        return mediaGroupId;
    }

    public String getMediaGroupTitle() {
        return mediaGroupTitle;
    }

    public String getMediaItemId() {
        return mediaItemId;
    }

    public String getMediaItemTitle() {
        return mediaItemTitle;
    }

    public String getProviderId() {
        return providerId;
    }

    public String getSection() {
        return section;
    }

    public String getOffset() {
        return offset;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public long getTimePlayed() {
        return timePlayed;
    }

    public void setTimePlayed(long timePlayed) {
        this.timePlayed = timePlayed;
    }
}
