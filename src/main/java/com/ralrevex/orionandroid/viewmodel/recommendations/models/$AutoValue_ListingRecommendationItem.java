package com.ralrevex.orionandroid.viewmodel.recommendations.models;

import androidx.annotation.Nullable;

/**
 * The value part of AutoValue_ListingRecommendationItem: fields, getters, equals and hashCode (AutoValue's generated base).
 */
abstract class $AutoValue_ListingRecommendationItem extends ListingRecommendationItem {

    private final String title;
    private final long startTime;
    private final boolean isAdult;
    private final String episodePoster;
    private final String imagePortrait;
    private final String provider;
    private final String listingId;
    private final String mediaGroupId;
    private final long rentEntitlementEnd;
    private final boolean isWatched;
    private final int progressPercent;

    $AutoValue_ListingRecommendationItem(String title, long startTime, boolean isAdult, @Nullable String episodePoster, @Nullable String imagePortrait, @Nullable String provider, @Nullable String listingId, @Nullable String mediaGroupId, long rentEntitlementEnd, boolean isWatched, int progressPercent) {
        if (title == null) {
            throw new NullPointerException("Null title");
        }
        this.title = title;
        this.startTime = startTime;
        this.isAdult = isAdult;
        this.episodePoster = episodePoster;
        this.imagePortrait = imagePortrait;
        this.provider = provider;
        this.listingId = listingId;
        this.mediaGroupId = mediaGroupId;
        this.rentEntitlementEnd = rentEntitlementEnd;
        this.isWatched = isWatched;
        this.progressPercent = progressPercent;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public long getStartTime() {
        return startTime;
    }

    @Override
    public boolean isAdult() {
        return isAdult;
    }

    @Override
    @Nullable
    public String getEpisodePoster() {
        return episodePoster;
    }

    @Override
    @Nullable
    public String getImagePortrait() {
        return imagePortrait;
    }

    @Override
    @Nullable
    public String getProvider() {
        return provider;
    }

    @Override
    @Nullable
    public String getListingId() {
        return listingId;
    }

    @Override
    @Nullable
    public String getMediaGroupId() {
        return mediaGroupId;
    }

    @Override
    public long getRentEntitlementEnd() {
        return rentEntitlementEnd;
    }

    @Override
    public boolean isWatched() {
        return isWatched;
    }

    @Override
    public int getProgressPercent() {
        return progressPercent;
    }

    @Override
    public String toString() {
        return "ListingRecommendationItem{"
                + "title=" + title + ", "
                + "startTime=" + startTime + ", "
                + "isAdult=" + isAdult + ", "
                + "episodePoster=" + episodePoster + ", "
                + "imagePortrait=" + imagePortrait + ", "
                + "provider=" + provider + ", "
                + "listingId=" + listingId + ", "
                + "mediaGroupId=" + mediaGroupId + ", "
                + "rentEntitlementEnd=" + rentEntitlementEnd + ", "
                + "isWatched=" + isWatched + ", "
                + "progressPercent=" + progressPercent
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ListingRecommendationItem)) {
            return false;
        }
        ListingRecommendationItem that = (ListingRecommendationItem) o;
        return java.util.Objects.equals(title, that.getTitle())
                && startTime == that.getStartTime()
                && isAdult == that.isAdult()
                && java.util.Objects.equals(episodePoster, that.getEpisodePoster())
                && java.util.Objects.equals(imagePortrait, that.getImagePortrait())
                && java.util.Objects.equals(provider, that.getProvider())
                && java.util.Objects.equals(listingId, that.getListingId())
                && java.util.Objects.equals(mediaGroupId, that.getMediaGroupId())
                && rentEntitlementEnd == that.getRentEntitlementEnd()
                && isWatched == that.isWatched()
                && progressPercent == that.getProgressPercent();
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(title, startTime, isAdult, episodePoster, imagePortrait, provider, listingId, mediaGroupId, rentEntitlementEnd, isWatched, progressPercent);
    }
}
