package com.ralrevex.orionandroid.viewmodel.recommendations.models;

import androidx.annotation.Nullable;

/**
 * The value part of AutoValue_VodRecommendationItem: fields, getters, equals and hashCode (AutoValue's generated base).
 */
abstract class $AutoValue_VodRecommendationItem extends VodRecommendationItem {

    private final boolean isLinear;
    private final boolean isSeries;
    private final String title;
    private final long startDateInSeconds;
    private final int episodesCount;
    private final boolean isAdult;
    private final String episodePoster;
    private final String imagePortrait;
    private final String provider;
    private final String mediaGroupId;
    private final int duration;
    private final long rentEntitlementEnd;
    private final boolean isWatched;
    private final int progressPercent;

    $AutoValue_VodRecommendationItem(boolean isLinear, boolean isSeries, String title, long startDateInSeconds, int episodesCount, boolean isAdult, @Nullable String episodePoster, @Nullable String imagePortrait, @Nullable String provider, @Nullable String mediaGroupId, int duration, long rentEntitlementEnd, boolean isWatched, int progressPercent) {
        this.isLinear = isLinear;
        this.isSeries = isSeries;
        if (title == null) {
            throw new NullPointerException("Null title");
        }
        this.title = title;
        this.startDateInSeconds = startDateInSeconds;
        this.episodesCount = episodesCount;
        this.isAdult = isAdult;
        this.episodePoster = episodePoster;
        this.imagePortrait = imagePortrait;
        this.provider = provider;
        this.mediaGroupId = mediaGroupId;
        this.duration = duration;
        this.rentEntitlementEnd = rentEntitlementEnd;
        this.isWatched = isWatched;
        this.progressPercent = progressPercent;
    }

    @Override
    public boolean isLinear() {
        return isLinear;
    }

    @Override
    public boolean isSeries() {
        return isSeries;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public long getStartTime() {
        return startDateInSeconds;
    }

    @Override
    public int getEpisodesCount() {
        return episodesCount;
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
    public String getMediaGroupId() {
        return mediaGroupId;
    }

    @Override
    public int getDuration() {
        return duration;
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
        return "VodRecommendationItem{"
                + "isLinear=" + isLinear + ", "
                + "isSeries=" + isSeries + ", "
                + "title=" + title + ", "
                + "startDateInSeconds=" + startDateInSeconds + ", "
                + "episodesCount=" + episodesCount + ", "
                + "isAdult=" + isAdult + ", "
                + "episodePoster=" + episodePoster + ", "
                + "imagePortrait=" + imagePortrait + ", "
                + "provider=" + provider + ", "
                + "mediaGroupId=" + mediaGroupId + ", "
                + "duration=" + duration + ", "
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
        if (!(o instanceof VodRecommendationItem)) {
            return false;
        }
        VodRecommendationItem that = (VodRecommendationItem) o;
        return isLinear == that.isLinear()
                && isSeries == that.isSeries()
                && java.util.Objects.equals(title, that.getTitle())
                && startDateInSeconds == that.getStartTime()
                && episodesCount == that.getEpisodesCount()
                && isAdult == that.isAdult()
                && java.util.Objects.equals(episodePoster, that.getEpisodePoster())
                && java.util.Objects.equals(imagePortrait, that.getImagePortrait())
                && java.util.Objects.equals(provider, that.getProvider())
                && java.util.Objects.equals(mediaGroupId, that.getMediaGroupId())
                && duration == that.getDuration()
                && rentEntitlementEnd == that.getRentEntitlementEnd()
                && isWatched == that.isWatched()
                && progressPercent == that.getProgressPercent();
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(isLinear, isSeries, title, startDateInSeconds, episodesCount, isAdult, episodePoster, imagePortrait, provider, mediaGroupId, duration, rentEntitlementEnd, isWatched, progressPercent);
    }
}
