package com.ralrevex.orionandroid.viewmodel.trending;

import androidx.annotation.Nullable;

/**
 * The value part of AutoValue_TrendingItem: fields, getters, equals and hashCode (AutoValue's generated base).
 */
abstract class $AutoValue_TrendingItem extends TrendingItem {

    private final String id;
    private final String title;
    private final boolean listing;
    private final String imageUri;
    private final String stationId;
    private final String providerTitle;

    $AutoValue_TrendingItem(String id, String title, boolean listing, @Nullable String imageUri, @Nullable String stationId, @Nullable String providerTitle) {
        if (id == null) {
            throw new NullPointerException("Null id");
        }
        this.id = id;
        if (title == null) {
            throw new NullPointerException("Null title");
        }
        this.title = title;
        this.listing = listing;
        this.imageUri = imageUri;
        this.stationId = stationId;
        this.providerTitle = providerTitle;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public boolean isListing() {
        return listing;
    }

    @Override
    @Nullable
    public String getImageUri() {
        return imageUri;
    }

    @Override
    @Nullable
    public String getStationId() {
        return stationId;
    }

    @Override
    @Nullable
    public String getProviderTitle() {
        return providerTitle;
    }

    @Override
    public String toString() {
        return "TrendingItem{"
                + "id=" + id + ", "
                + "title=" + title + ", "
                + "listing=" + listing + ", "
                + "imageUri=" + imageUri + ", "
                + "stationId=" + stationId + ", "
                + "providerTitle=" + providerTitle
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof TrendingItem)) {
            return false;
        }
        TrendingItem that = (TrendingItem) o;
        return java.util.Objects.equals(id, that.getId())
                && java.util.Objects.equals(title, that.getTitle())
                && listing == that.isListing()
                && java.util.Objects.equals(imageUri, that.getImageUri())
                && java.util.Objects.equals(stationId, that.getStationId())
                && java.util.Objects.equals(providerTitle, that.getProviderTitle());
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(id, title, listing, imageUri, stationId, providerTitle);
    }
}
