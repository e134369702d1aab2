package com.ralrevex.orionandroid.xcore.gson.search;

import com.google.gson.annotations.SerializedName;
import com.ralrevex.orionandroid.model.bookmarks.IBookmark;
import com.ralrevex.orionandroid.model.imagetransformer.AssetType;

import java.io.Serializable;
import java.util.List;

import replay.model.Category2;
import replay.model.Image;
import replay.model.ProgramItem;

/**
 * A movie, series or season found by a search. The bookmark and duration are filled in after
 * parsing.
 */
public class SolroLinEntry implements IEntry, Serializable {

    @SerializedName("id")
    private String id;

    @SerializedName("title")
    private String title;

    @SerializedName("type")
    private String type;

    @SerializedName("seriesNumber")
    private String seriesNumber;

    @SerializedName("episodeMatch")
    private EpisodeMatch episodeMatch;

    @SerializedName("currentChildMediaTypeCounts")
    private ProgramItem.EpisodeCounts childMediaTypeCounts;

    @SerializedName("images")
    private List<Image> images;

    @SerializedName("categories")
    private List<Category2> categories;

    @SerializedName("isBestMatch")
    private boolean isBestMatch;

    private transient IBookmark bookmark;

    private transient Long durationInMillis;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getSeriesNumber() {
        return seriesNumber;
    }

    /**
     * An episode of a series matched the query.
     */
    public boolean isSeriesEpisode() {
        return episodeMatch != null;
    }

    public String getEpisodeMatchId() {
        return episodeMatch != null ? episodeMatch.id : null;
    }

    public String getEpisodeNumber() {
        return episodeMatch != null ? episodeMatch.seriesEpisodeNumber : null;
    }

    public String getEpisodeSecondaryTitle() {
        return episodeMatch != null ? episodeMatch.secondaryTitle : null;
    }

    /**
     * A series or show group.
     */
    public boolean isSeries() {
        return "series".equals(type) || "show".equals(type);
    }

    /**
     * A series entry that stands for one season, numbered by seriesNumber.
     */
    public boolean isSeason() {
        return seriesNumber != null && seriesNumber.length() > 0;
    }

    /**
     * A series entry that knows how many episodes it holds.
     */
    public boolean isEpisodes() {
        return childMediaTypeCounts != null && childMediaTypeCounts.episode != null;
    }

    public Integer getEpisodeCount() {
        return childMediaTypeCounts != null ? childMediaTypeCounts.episode : null;
    }

    public String getImage() {
        return images != null ? Image.findUrl(images, AssetType.BOX_ART_XLARGE, AssetType.BOX_ART_LARGE, AssetType.BOX_ART_MEDIUM, AssetType.BOX_ART_SMALL) : null;
    }

    public String getImageUrlPortrait() {
        return images != null ? Image.findUrl(images, AssetType.HIGH_RES_PORTRAIT) : null;
    }

    /**
     * The first category only; null without categories.
     */
    public String getGenre() {
        return categories != null && !categories.isEmpty() ? categories.get(0).getTitle() : null;
    }

    public IBookmark getBookmark() {
        return bookmark;
    }

    public void setBookmark(IBookmark bookmark) {
        this.bookmark = bookmark;
    }

    public Long getDurationInMillis() {
        return durationInMillis;
    }

    public void setDurationInMillis(long durationInMillis) {
        this.durationInMillis = durationInMillis;
    }

    @Override
    public boolean isBestMatch() {
        return isBestMatch;
    }
}
