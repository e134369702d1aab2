package com.ralrevex.orionandroid.xcore.gson.search;

import com.google.gson.annotations.SerializedName;
import com.ralrevex.orionandroid.model.imagetransformer.AssetType;

import java.io.Serializable;
import java.util.List;

import replay.model.Image;

/**
 * A person (cast or crew) found by a search.
 */
public class PersonEntry implements IEntry, Serializable {

    @SerializedName("name")
    private String name;

    @SerializedName("images")
    private List<Image> images;

    @SerializedName("isBestMatch")
    private boolean isBestMatch;

    public String getName() {
        return name;
    }

    public String getImage() {
        return images != null ? Image.findUrl(images, AssetType.HIGH_RES_PORTRAIT, AssetType.BOX_ART_MEDIUM) : null;
    }

    @Override
    public boolean isBestMatch() {
        return isBestMatch;
    }
}
