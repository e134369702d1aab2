package com.ralrevex.orionandroid.xcore.gson.thinkanalyticssearch;

import com.ralrevex.orionandroid.model.est.EstModel;

import java.util.List;

/**
 * One result of the GarriNix (voice or OESP) search, as parsed from its JSON list; the fields take
 * the JSON keys by their names.
 */
public class GarriNixSearchResponse {

    private String eventId;
    private String titleId;
    private String contentId;
    private String contentSource;
    private String name;
    private String channelId;
    private String channelName;
    private List<String> channels;
    private String associatedPicture;
    private String availabilityStart;
    private String availabilityEnd;
    private Integer durationInSeconds;
    private String recordingState;
    private String groupType;
    private boolean adult;
    private boolean restricted;
    private boolean replay;
    private boolean collapseSeries;
    private SeriesEntry series;
    private ProductEntry product;
    private List<EstModel> est;

    public String getEventId() {
        return eventId;
    }

    public String getTitleId() {
        return titleId;
    }

    public String getContentId() {
        return contentId;
    }

    public String getContentSource() {
        return contentSource;
    }

    public String getName() {
        return name;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public List<String> getChannels() {
        return channels;
    }

    public String getAssociatedPicture() {
        return associatedPicture;
    }

    public String getAvailabilityStart() {
        return availabilityStart;
    }

    public String getAvailabilityEnd() {
        return availabilityEnd;
    }

    public Integer getDurationInSeconds() {
        return durationInSeconds;
    }

    public String getRecordingState() {
        return recordingState;
    }

    public String getGroupType() {
        return groupType;
    }

    public boolean isAdult() {
        return adult;
    }

    public boolean isRestricted() {
        return restricted;
    }

    public boolean isReplay() {
        return replay;
    }

    public boolean isCollapseSeries() {
        return collapseSeries;
    }

    public SeriesEntry getSeries() {
        return series;
    }

    public ProductEntry getProduct() {
        return product;
    }

    public List<EstModel> getEst() {
        return est;
    }
}
