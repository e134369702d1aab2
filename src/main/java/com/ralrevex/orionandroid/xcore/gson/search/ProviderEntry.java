package com.ralrevex.orionandroid.xcore.gson.search;

import com.google.gson.annotations.SerializedName;
import com.ralrevex.orionandroid.model.imagetransformer.AssetType;

import java.io.Serializable;
import java.util.List;

import replay.model.Image;

/**
 * A content provider found by a search.
 */
public class ProviderEntry implements IEntry, Serializable {

    @SerializedName("id")
    private String id;

    @SerializedName("type")
    private String type;

    @SerializedName("title")
    private String title;

    @SerializedName("images")
    private List<Image> images;

    @SerializedName("isBestMatch")
    private boolean isBestMatch;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getLogo() {
        return images != null ? Image.findUrl(images, AssetType.PROVIDER_LOGO, AssetType.STATION_LOGO_LARGE, AssetType.STATION_LOGO_MEDIUM, AssetType.STATION_LOGO_SMALL) : null;
    }

    @Override
    public boolean isBestMatch() {
        return isBestMatch;
    }
}
