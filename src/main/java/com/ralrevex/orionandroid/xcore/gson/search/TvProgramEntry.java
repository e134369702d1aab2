package com.ralrevex.orionandroid.xcore.gson.search;

import com.google.gson.annotations.SerializedName;
import com.ralrevex.orionandroid.model.imagetransformer.AssetType;

import java.io.Serializable;
import java.util.List;

import replay.model.Category2;
import replay.model.Image;

/**
 * A TV programme found by a search; the replay flag is worked out after parsing from the station's
 * rules.
 */
public class TvProgramEntry implements IEntry, Serializable {

    @SerializedName("id")
    private String id;

    @SerializedName("title")
    private String title;

    @SerializedName("stationId")
    private String stationId;

    @SerializedName("episodeMatch")
    private EpisodeMatch episodeMatch;

    @SerializedName("images")
    private List<Image> images;

    @SerializedName("categories")
    private List<Category2> categories;

    @SerializedName("isBestMatch")
    private boolean isBestMatch;

    private transient boolean calculatedReplayAvailable;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getStationId() {
        return stationId;
    }

    public EpisodeMatch getEpisodeMatch() {
        return episodeMatch;
    }

    public String getEpisodeTitle() {
        return episodeMatch != null ? episodeMatch.title : null;
    }

    public String getEpisodeSecondaryTitle() {
        return episodeMatch != null ? episodeMatch.secondaryTitle : null;
    }

    /**
     * Without an episode match the programme counts as unavailable for replay.
     */
    public boolean isDrateRenAvailable() {
        return episodeMatch != null && episodeMatch.isDrateRenAvailable();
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

    public boolean isCalculatedReplayAvailable() {
        return calculatedReplayAvailable;
    }

    public void setCalculatedReplayAvailable(boolean calculatedReplayAvailable) {
        this.calculatedReplayAvailable = calculatedReplayAvailable;
    }

    @Override
    public boolean isBestMatch() {
        return isBestMatch;
    }
}
